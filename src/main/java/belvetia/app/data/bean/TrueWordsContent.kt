/*
 * Carries the same fields as TrueWordsAnswerContent plus receiverShort; each is a nullable var
 * that defaults to null, so an absent value reads as null.
 */
package belvetia.app.data.bean

data class TrueWordsContent(
    var title: String? = null,
    var question: String? = null,
    var questionIcon: String? = null,
    var answer: String? = null,
    var answerOption: List<String>? = null,
    var answerSenderIcon: String? = null,
    var answerReceiverIcon: String? = null,
    var senderAnswer: String? = null,
    var receiverAnswer: String? = null,
    var senderTip: String? = null,
    var senderTipJumpMap: HashMap<String,JumpInfo>? = null,
    var senderBackgroundColor: String? = null,
    var senderShort: String? = null,
    var receiverShort: String? = null
)
