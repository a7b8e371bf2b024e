/*
 * Message payload carrying a mic-seat list; equality compares the type and each list element.
 */
package belvetia.chat.room.message.bean

import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean

data class BelvetiaChatMsgRefreshMicSeatBean(
    // 消息类型
    val msgType: String,
    // 麦位列表
    val micInfoList: List<BelvetiaChatRoomMicInfoBean>
)
