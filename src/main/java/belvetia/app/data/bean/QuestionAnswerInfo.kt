/*
 * Wraps one optional QuestionAnswerContent under body, null by default.
 */
package belvetia.app.data.bean

data class QuestionAnswerInfo(
    var body: QuestionAnswerContent? = null
)
