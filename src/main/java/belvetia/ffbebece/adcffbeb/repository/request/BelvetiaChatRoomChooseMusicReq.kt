package belvetia.ffbebece.adcffbeb.repository.request

/**
 * @desc 更改背景音乐
 */
data class BelvetiaChatRoomChooseMusicReq(
    val userId: Long,
    val roomId: Long,
    val musicId: Int,
)
