/*
 * Carries only a user id and an integer fromType, with no room id.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomRedEnvelopesRoomReq(
    val userId: Long,
    val fromType: Int
)
