/*
 * Open request class carrying a room id and a user id.
 */
package belvetia.ffbebece.adcffbeb.repository.request

open class BelvetiaChatRoomOperateVestListReq(
    val roomId: Long,
    val userId: Long
)
