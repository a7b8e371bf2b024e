package belvetia.chatroom.room.bean

import talnobex.belvetia.room.common.manager.BelvetiaChatRoomActType

/**
 * 类说明：聊天室操作项数据
 * 包名：belvetia.chatroom.room.bean
 */
data class BelvetiaChatRoomActBean (
    val info: Any?, //扩展信息
    val type: BelvetiaChatRoomActType //操作类型
)
