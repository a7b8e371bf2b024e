package belvetia.app.im.bean

/**
 * "CustomTips" message: the short text shown in the conversation list, one for each side.
 */
data class BelvetiaIMNCustomTipsBean(
    var body: BodyBean? = null
) {
    data class BodyBean(
        var shortTips: String? = null,
        var senderShortTip: String? = null,
        var receiverShortTip: String? = null
    )
}
