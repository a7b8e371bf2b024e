package talnobex.com.zysj.mjy.event

/**
 * Another call came in while the answer page is open.
 */
class BelvetiaLaidianEvent
