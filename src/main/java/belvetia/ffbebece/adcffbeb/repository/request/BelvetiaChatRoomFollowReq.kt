/*
 * Follow request for one room and user, where optType picks the action.
 */
package belvetia.ffbebece.adcffbeb.repository.request

data class BelvetiaChatRoomFollowReq(
    val roomId: Long,
    val userId: Long,
    val optType: Int,//0取消 1关注
)
