package belvetia.feature.chatroom.repository.request

/**
 * optUserId is the user taken off the seat; it equals userId when a user leaves the seat.
 */
data class BelvetiaChatRoomMicDownReq(
    val userId: Long,
    val roomId: Long,
    val micSeat: Int,
    val optUserId: Long
)
