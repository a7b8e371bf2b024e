package belvetia.feature.chatroom.repository.request

/**
 * countdown is the minutes until the envelope can be opened (0 = at once).
 */
data class BelvetiaChatRoomSendRedEnvelopesReq(
    val roomId: Long,
    val userId: Long,
    val type: Int,
    val totalGoldNum: Int,
    val totalNum: Int,
    val title: String,
    val countdown: Int
)
