/*
 * Request data holding a user ID, room ID and uuid, with no defaults.
 */
package belvetia.voice.chatroom.repository.request

data class BelvetiaChatRoomRemoveMusicReq(
    val userId: Long,
    val roomId: Long,
    val uuid: String
)
