package talnobex.belvetia.app.common.event

/**
 * 查找与该用户的会话并处理未读。
 */
data class EventInitUnReadConversation(val userId: String)
