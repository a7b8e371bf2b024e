package belvetia.module.im.bean

/**
 * A "SilkBag" (tips pouch) local message: the pouch data a..d as sent by the backend.
 */
data class BelvetiaIMNSendBadBean(
    var a: Boolean = false,
    var b: String? = null,
    var c: Int = 0,
    var d: Int = 0,
    var type: String? = null
)
