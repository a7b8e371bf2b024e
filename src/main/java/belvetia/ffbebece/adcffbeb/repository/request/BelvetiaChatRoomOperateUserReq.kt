package belvetia.ffbebece.adcffbeb.repository.request

/**
 * desc   : 被操作的用户
 */
open class BelvetiaChatRoomOperateUserReq(
    val optUserId: Long,
    val targetUserId: Long,
    val roomId: Long,
    val optType: Int,
    val logTag: String = ""
) {
}
