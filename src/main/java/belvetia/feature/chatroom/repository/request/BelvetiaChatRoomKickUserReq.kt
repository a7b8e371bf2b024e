/*
 * Immutable payload that pairs a target user with an operating user in one room, plus a non-null
 * log tag.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomKickUserReq(
    val roomId: Long,
    val targetUserId: Long,
    val optUserId: Long,
    val roomLogTag: String
)
