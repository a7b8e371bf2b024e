package talnobex.belvetia.app.common.event

/**
 * 上麦指引监听
 */
data class EventMicGuideInfo(val intervalTime: Long)
