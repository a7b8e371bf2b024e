package belvetia.module.im.bean

/**
 * A "SilkBag" (tips pouch) local message: the pouch data a..d as sent by the backend.
 */
data class BelvetiaIMNSendBadBean(
    var a: String? = null,
    var b: String? = null,
    var c: String? = null,
    var d: String? = null,
    var type: String? = null
)
