package talnobex.belvetia.app.common.event

/**
 * 红包奖励需要拉起微信转账确认，query 为转账参数。
 */
data class EventWxTransferAccount(val query: String)
