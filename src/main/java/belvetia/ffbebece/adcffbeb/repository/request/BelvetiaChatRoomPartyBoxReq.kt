package belvetia.ffbebece.adcffbeb.repository.request

/**
 * desc   :父母盒子弹出框信息
 */
data class BelvetiaChatRoomPartyBoxReq(
    val userId: Long,
)
