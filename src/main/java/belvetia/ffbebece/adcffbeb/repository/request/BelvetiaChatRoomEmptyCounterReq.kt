/*
 * Request naming a room, the acting user and an optional target user.
 */
package belvetia.ffbebece.adcffbeb.repository.request

class BelvetiaChatRoomEmptyCounterReq(
    val roomId: Long,
    val optUserId: Long,
    val targetUserId: Long?,
)
