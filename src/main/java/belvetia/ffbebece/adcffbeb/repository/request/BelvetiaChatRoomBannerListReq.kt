package belvetia.ffbebece.adcffbeb.repository.request

/**
 * @desc 获取banner
 */
data class BelvetiaChatRoomBannerListReq(
    val pageNo: Int = 1,
    val pageSize: Int = 20,
    val roomId: Long,
    val type: Int = 0,
    val userId: Long,
)
