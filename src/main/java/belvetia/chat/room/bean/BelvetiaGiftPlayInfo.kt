package belvetia.chat.room.bean

import java.io.Serializable

/**
 * A gift animation waiting to play: the animation file, the page that asked for it and whether it
 * came from a web page.
 */
class BelvetiaGiftPlayInfo : Serializable {
    var path: String = ""
    var pageName: String? = null
    var isFromJs: Boolean = false
}
