package belvetia.ffbebece.adcffbeb.message.bean

/**
 * 获取ChatRoomMessage实体类需要的信息
 */
data class BelvetiaChatRoomMessageBeanFfdcfcce(
    val cloudCustomData: BelvetiaChatRoomMsgCustomBeanCceefacf
)
