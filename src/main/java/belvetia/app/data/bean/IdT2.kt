package belvetia.app.data.bean

/**
 * Answer of connecting a call: d the peer's app version.
 */
data class IdT2(
    var d: String? = null,
    var a: Long = 0
)
