package talnobex.com.zysj.mjy.event

/**
 * 家族红包已领取 / 已发出：msgId 为红包消息的 id（可为空串）
 */
data class BelvetiaRedpackgeHistoryEvent(val msgId: String)
