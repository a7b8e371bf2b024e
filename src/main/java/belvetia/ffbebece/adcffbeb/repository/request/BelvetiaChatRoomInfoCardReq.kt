package belvetia.ffbebece.adcffbeb.repository.request

/**
 * desc   : 获取直播卡片信息参数
 */
data class BelvetiaChatRoomInfoCardReq(
    val userId: Long,
    val roomId: Long,
    val queryUserId: Long           //查询用户id
)
