/*
 * Takes the room, user and redPacketUUID fields of the detail request and adds a nullable msgUUID
 * and an integer type.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomRedEnvelopesReceiveReq(
    val roomId: Long,
    val userId: Long,
    val redPacketUUID: String,
    val msgUUID: String?,
    val type: Int
)
