/*
 * Immutable seat request with user, room and seat number, and a log tag that may be null.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomMicInfoReq(
    val userId: Long,
    val roomId: Long,
    val micSeat: Int,
    val roomLogTag: String?
)
