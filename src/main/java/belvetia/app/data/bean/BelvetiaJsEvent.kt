package belvetia.app.data.bean

import talnobex.belvetia.chat.app.utils.AppUtils

/**
 * A jump asked for by a web page's JS. It carries the name of the page that was on top when it
 * was posted, so only that page acts on it, and only once.
 */
class BelvetiaJsEvent(val type: Type) {

    enum class Type {
        JUMP_FAMILY_HOME, JUMP_FAMILY_SQUARE, JUMP_FAMILY_CHAT
    }

    /** The family id of the jump. */
    var msg: String? = null

    val pageName: String? = AppUtils.getCurrentPageName()

    var isExecute = false
}
