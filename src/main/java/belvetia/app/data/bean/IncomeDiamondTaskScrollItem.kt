/*
 * Pair of nullable texts a and b, both defaulting to null.
 */
package belvetia.app.data.bean

data class IncomeDiamondTaskScrollItem(
    var a: String? = null,
    var b: String? = null
)
