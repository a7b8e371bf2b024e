package talnobex.belvetia.app.common.event

/**
 * 设置定位
 */
class EventLocation(private val type: Int)
