/*
 * Immutable room and user ids with an integer type; unlike the detail and receive requests, it
 * carries no packet UUID.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomRedEnvelopesReq(
    val roomId: Long,
    val userId: Long,
    val type: Int
)
