package talnobex.com.zysj.mjy.event

/**
 * The family notice was edited; carries the new text.
 */
data class BelvetiaFamilyNoticeEvent(val notice: String)
