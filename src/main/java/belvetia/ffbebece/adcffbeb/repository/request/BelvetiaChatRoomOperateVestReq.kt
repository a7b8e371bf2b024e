package belvetia.ffbebece.adcffbeb.repository.request

/**
 * desc   :   操作的马甲用户
 */
open class BelvetiaChatRoomOperateVestReq(
    val optUserId: Long,
    val roomId: Long,
    val userId: Long,
    val labelId: Int
)
