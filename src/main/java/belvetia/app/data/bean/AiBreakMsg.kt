/*
 * Holds one entry: a user id that defaults to 0, and nullable content.
 */
package belvetia.app.data.bean

data class AiBreakMsg(
    var uid: Long = 0L,
    var content: String? = null
)
