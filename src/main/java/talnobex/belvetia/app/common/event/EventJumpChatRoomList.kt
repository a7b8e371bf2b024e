package talnobex.belvetia.app.common.event

/**
 * 跳转到语聊房列表：source 为触发来源
 */
data class EventJumpChatRoomList(val source: String)
