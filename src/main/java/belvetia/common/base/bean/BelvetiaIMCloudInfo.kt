package belvetia.common.base.bean

/**
 * Click states kept in a message's cloud data.
 */
data class BelvetiaIMCloudInfo(
    var confessionState: Int = 0,
    var senderClickState: Int = 0,
    var receiverClickState: Int = 0
)
