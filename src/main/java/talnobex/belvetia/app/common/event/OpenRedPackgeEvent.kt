package talnobex.belvetia.app.common.event

/**
 * 打开家族红包：redPacketId 红包id，msgId 红包消息id
 */
data class OpenRedPackgeEvent(val redPacketId: String?, val msgId: String?)
