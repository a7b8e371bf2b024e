package talnobex.belvetia.app.common.event

/**
 * Timer tick of the calling side of a call.
 */
data class EventCallTime(val msg: Int)
