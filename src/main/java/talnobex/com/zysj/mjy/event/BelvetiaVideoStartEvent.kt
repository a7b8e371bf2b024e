package talnobex.com.zysj.mjy.event

/**
 * A video call started (isFinish 0) or finished for userId.
 */
data class BelvetiaVideoStartEvent(val userId: String, val isFinish: Int, val source: String)
