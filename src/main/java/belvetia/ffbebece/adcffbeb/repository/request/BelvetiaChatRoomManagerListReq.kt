package belvetia.ffbebece.adcffbeb.repository.request

/**
 * desc   : 获取管理员列表请求参数
 */
data class BelvetiaChatRoomManagerListReq(
    val userId: Long? = null,   //用户id
    val roomId: Long,           //房间id
    val pageNo: Int,            //页码
    val pageSize: Int = 20      //每页请求最大条数(默认20条)
)
