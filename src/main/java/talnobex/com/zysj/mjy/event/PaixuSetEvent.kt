package talnobex.com.zysj.mjy.event

/** The conversation sort order changed to type. */
data class PaixuSetEvent(val type: Int)
