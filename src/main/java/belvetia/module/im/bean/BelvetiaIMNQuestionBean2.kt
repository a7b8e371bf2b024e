package belvetia.module.im.bean

/**
 * An answered question message: question, the sender's answer and their icons.
 */
data class BelvetiaIMNQuestionBean2(
    var body: BodyBean? = null
) {
    data class BodyBean(
        var title: String? = null,
        var question: String? = null,
        var sendUserAnswer: String? = null,
        var icon: String? = null,
        var questionIcon: String? = null,
        var answerIcon: String? = null
    )
}
