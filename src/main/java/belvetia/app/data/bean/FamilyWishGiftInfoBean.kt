package belvetia.app.data.bean

/**
 * Progress of a family wish gift: a title, b text, c icon, d done, e target, f progress text,
 * g guide background.
 */
data class FamilyWishGiftInfoBean(
    var a: String? = "",
    var b: String? = "",
    var c: String? = "",
    var d: Int = 0,
    var e: Int = 0,
    var f: String? = "",
    var g: String? = ""
)
