/*
 * Wraps one optional TrueWordsContent body, null until assigned.
 */
package belvetia.app.data.bean

data class TrueWordsInfo(
    var body: TrueWordsContent? = null
)
