package belvetia.ffbebece.adcffbeb.repository.request

/**
 * @desc 进入聊天室接口
 */
data class BelvetiaChatRoomEnterRoomReq(
    val userId: Long,
    val roomId: Long,
    val enterType: Int,
)
