package belvetia.ffbebece.adcffbeb.message.bean

import belvetia.chat.room.message.bean.BelvetiaChatMsgRoomInfoBean
/**
 * 房间属性更新消息
 * 类型，1 = 开播 2 = 兴趣标签，3 = 房间公告，4 = 房间名，5 = 语音房背景图，6 = 麦位设置，7 = 魅力榜开关，8=房间密码 9=关闭直播
 */
data class BelvetiaChatMsgModifyRoomBean(
    val optType: Int,
    val voiceRoomInfo: BelvetiaChatMsgRoomInfoBean,
    val content: String?
)
