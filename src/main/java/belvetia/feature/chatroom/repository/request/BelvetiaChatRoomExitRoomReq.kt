package belvetia.feature.chatroom.repository.request

/**
 * source is the close/exit type the caller gives (0 = the user's own action).
 */
data class BelvetiaChatRoomExitRoomReq(
    val userId: Long,
    val roomId: Long,
    val source: Int
)
