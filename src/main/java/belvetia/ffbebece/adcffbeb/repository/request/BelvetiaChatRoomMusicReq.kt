/*
 * Paged music query for one room, with a tab type and an optional name filter.
 */
package belvetia.ffbebece.adcffbeb.repository.request

data class BelvetiaChatRoomMusicReq(
    val pageNo: Int,
    val pageSize: Int,
    val userId: Long,
    val roomId: Long,
    val tabType: Int,
    val musicName: String?
)
