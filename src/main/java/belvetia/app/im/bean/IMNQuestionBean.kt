package belvetia.app.im.bean

/**
 * A question message: the question, its answer options and, once answered, the answer.
 */
data class IMNQuestionBean(
    var body: BodyBean? = null
) {
    data class BodyBean(
        var question: String? = null,
        var answer: String? = null,
        var answerOption: List<String>? = null,
        var questionIcon: String? = null,
        var tipIcon: String? = null,
        var receiveUserTip: String? = null,
        var funnyType: Int = 0,
        var questionType: Int = 0
    )
}
