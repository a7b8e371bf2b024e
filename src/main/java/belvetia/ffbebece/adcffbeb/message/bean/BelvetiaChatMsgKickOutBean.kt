package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 踢人/解禁
 */
data class BelvetiaChatMsgKickOutBean(
    val content: String,
    val roomId: Long,
    val title: String,
    val userId: Long
)
