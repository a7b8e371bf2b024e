/*
 * Message payload pairing one room ID with a map of Long-keyed counters.
 */
package belvetia.chat.room.message.bean

data class BelvetiaChatMsgRefreshCounterBean(
    // 消息类型
    val msgType: String,
    // 聊天室ID
    val roomId: Long,
    // 麦位用户计数器
    val micUserCounterMap: HashMap<Long, Long>
)
