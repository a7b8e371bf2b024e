package belvetia.ffbebece.adcffbeb.repository.request

/**
 * desc   : 获取直播间排行榜数据请求参数
 */
class BelvetiaChatRoomRankTestReq(
    val roomId: Long,
    val userId: Long,
    val rankType: Int,  //排行类型
    val cycleType: Int  //周期类型
)
