package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 禁言
 */
data class BelvetiaChatMsgMuteUserBeanBdccaadb(
    val content: String,
    val roomId: Long,
    val title: String,
    val userId: Long
)
