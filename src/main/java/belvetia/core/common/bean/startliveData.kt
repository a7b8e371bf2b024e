package belvetia.core.common.bean

/**
 * A live room just opened by the anchor: a push url, b IM group, c notice line, d/e anchor name and avatar.
 */
data class startliveData(
    var a: String = "",
    var b: String? = null,
    var c: String? = null,
    var d: String? = null,
    var e: String? = null
)
