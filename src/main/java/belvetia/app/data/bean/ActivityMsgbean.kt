package belvetia.app.data.bean

/**
 * An activity message: texts for each side, their short forms and buttons.
 */
data class ActivityMsgbean(
    var senderText: String? = null,
    var receiverText: String? = null,
    var senderShortPrefix: String? = null,
    var senderShortText: String? = null,
    var receiverShortPrefix: String? = null,
    var receiverShortText: String? = null,
    var senderButtonText: String? = null,
    var receiverButtonText: String? = null,
    var giftIcon: String? = null
)
