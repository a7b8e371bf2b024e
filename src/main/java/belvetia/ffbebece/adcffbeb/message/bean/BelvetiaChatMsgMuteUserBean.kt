package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 禁言
 */
data class BelvetiaChatMsgMuteUserBean(
    val content: String,
    val roomId: Long,
    val title: String,
    val userId: Long
)
