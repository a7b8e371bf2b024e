package talnobex.belvetia.app.common.event

/**
 * Timer tick of the answering side of a call.
 */
data class EventAnswerTime(val msg: Int)
