/*
 * Wraps one optional TrueWordsAnswerContent body, null until assigned.
 */
package belvetia.app.data.bean

data class TrueWordsAnswerInfo(
    var body: TrueWordsAnswerContent? = null
)
