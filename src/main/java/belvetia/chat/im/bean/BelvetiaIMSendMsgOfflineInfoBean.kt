package belvetia.chat.im.bean

/**
 * des :离线消息，接收属性
 */
data class BelvetiaIMSendMsgOfflineInfoBean(
    val sendUserId: String? = null,
    val groupId: String? = null,
    val receiverUserId: String? = null
) {}
