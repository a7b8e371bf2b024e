package belvetia.ffbebece.adcffbeb.repository.request

/**
 * desc   :父母盒子弹出框信息
 */
data class BelvetiaChatRoomReceivePartyBoxReq(
    val userId: Long,
    val roomId: Long,
    val boxId :String,
)
