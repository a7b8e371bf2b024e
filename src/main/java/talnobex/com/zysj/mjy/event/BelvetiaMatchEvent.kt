package talnobex.com.zysj.mjy.event

/**
 * Posted when a match starts.
 */
class BelvetiaMatchEvent
