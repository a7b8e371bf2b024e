package belvetia.ffbebece.adcffbeb.message.bean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgCustomBean
/**
 * 获取ChatRoomMessage实体类需要的信息
 */
data class BelvetiaChatRoomMessageBean(
    val cloudCustomData: BelvetiaChatRoomMsgCustomBean
)
