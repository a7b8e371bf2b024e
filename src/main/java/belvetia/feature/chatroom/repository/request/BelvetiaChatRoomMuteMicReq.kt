package belvetia.feature.chatroom.repository.request

/**
 * optType is the operation: 1 mute/lock, 2 undo.
 */
data class BelvetiaChatRoomMuteMicReq(
    val roomId: Long,
    val optUserId: Long,
    val micSeat: Int,
    val optType: Int
)
