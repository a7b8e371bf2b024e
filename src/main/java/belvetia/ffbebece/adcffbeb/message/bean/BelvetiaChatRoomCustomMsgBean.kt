package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 自定义消息头
 */
data class BelvetiaChatRoomCustomMsgBean(
    /**
     * 未默认数据
     */
    val msgType: String,
    /**
     * 未默认数据
     */
    val rideShowUrl: String?,
    /**
     * 未默认数据
     */
    val charmLevel: Int,
    /**
     * 未默认数据
     */
    val sex: Int,
    /**
     * 未默认数据
     */
    val textSuffix: String,
    /**
     * 未默认数据
     */
    val wealthLevel: Int,
    /**
     * 未默认数据
     */
    val userId: Long,
    /**
     * 未默认数据
     */
    val textPrefix: String
)
