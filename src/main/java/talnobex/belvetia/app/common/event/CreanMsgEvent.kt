package talnobex.belvetia.app.common.event

/**
 * 删除消息
 */
class CreanMsgEvent(private val id: String)
