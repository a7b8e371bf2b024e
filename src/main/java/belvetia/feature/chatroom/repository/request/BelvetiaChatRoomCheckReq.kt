/*
 * Immutable user and room id pair that requestPreCheckRoomInfo sends for the room pre-check
 * request.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomCheckReq(
    val userId: Long,
    val roomId: Long
)
