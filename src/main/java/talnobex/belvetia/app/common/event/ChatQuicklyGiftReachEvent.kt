/*
 * Data class wrapping a private key string, so two events with the same key compare equal.
 */
package talnobex.belvetia.app.common.event

/**
 * 上传聊天踩点数据成功通知业务刷新数据
 */
data
class ChatQuicklyGiftReachEvent(private val eventKey: String)
