package talnobex.belvetia.app.common.event

/**
 * 首充弹窗的跳转：pageType 1 打开客服，其它打开充值页。
 */
data class FirstRechargeEvent(val pageType: Int, val source: String)
