/*
 * Immutable request holding a user id, tab type, page number, page size and random flag.
 */
package belvetia.app.chatroom.repository.request

data class BelvetiaChatRoomRoomListReq(
    val userId: Long,

    val tabType: Int,

    val pageNo: Int,

    val pageSize: Int,

    val random: Boolean
)
