package belvetia.lib.shared.bean

/**
 * One video cover: a id, b url ("add" for the add tile), c cover image, d audit state.
 */
data class myVideoCoverListdate(
    var a: Long = 0,
    var b: String? = null,
    var c: String? = null,
    var d: Int = 0
)
