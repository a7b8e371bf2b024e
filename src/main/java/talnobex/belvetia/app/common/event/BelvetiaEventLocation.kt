package talnobex.belvetia.app.common.event

/**
 * 设置定位
 */
class BelvetiaEventLocation(private val type: Int)
