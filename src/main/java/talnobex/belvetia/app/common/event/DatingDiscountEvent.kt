package talnobex.belvetia.app.common.event

/**
 * 跳转约会页面
 */
data class DatingDiscountEvent(private val pos: Int)
