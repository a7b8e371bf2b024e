package belvetia.ffbebece.adcffbeb.repository.request

/**
 * @desc 进入聊天室接口
 */
data class BelvetiaChatRoomEnterRoomReqDbafbffa(
    val userId: Long,
    val roomId: Long,
    val enterType: Int,
)
