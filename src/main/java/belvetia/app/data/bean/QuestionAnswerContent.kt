/*
 * Mutable content of a question-and-answer card; every property is optional, with a null or 0
 * default.
 */
package belvetia.app.data.bean

/**
 * With only defaults, an empty instance can be built and filled field by field. questionContentMap
 * is a LinkedHashMap, so its entries keep insertion order, while the two JumpInfo maps are plain
 * HashMaps with no order.
 */
data class QuestionAnswerContent(
    var title: String? = null,
    var subTitle: String? = null,
    var titleIcon: String? = null,
    var msgKey: String? = null,
    var expireTimestamp: Long = 0L,
    var question: String? = null,
    var questionIcon: String? = null,
    var questionContentMap: java.util.LinkedHashMap<String,String>? = null,
    var questionContentHighlightMap: java.util.HashMap<String,JumpInfo>? = null,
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
