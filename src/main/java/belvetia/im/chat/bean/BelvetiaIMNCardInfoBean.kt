package belvetia.im.chat.bean

/**
 * The user card shown at the top of a chat page.
 */
data class BelvetiaIMNCardInfoBean(
    var msgType: Int = 0,
    var tag: String? = null,
    var name: String? = null,
    var iconPath: String? = null,
    var age: Int = 0,
    var gender: Int = 0,
    var outstanding: Boolean = false,
    var city: String? = null,
    var hometown: String? = null,
    var profession: String? = null,
    var character: String? = null,
    var sign: String? = null,
    var showAddress: String? = null
)
