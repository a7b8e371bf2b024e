/*
 * A mutable pair: a long a that defaults to 0, and a nullable string b.
 */
package belvetia.app.data.bean

data class AiBreakWordsBean(
    var a: Long = 0L,
    var b: String? = null
)
