/*
 * Immutable lookup of one red packet in a room for a user, keyed by the redPacketUUID string.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomRedEnvelopesDetailReq(
    val roomId: Long,
    val userId: Long,
    val redPacketUUID: String
)
