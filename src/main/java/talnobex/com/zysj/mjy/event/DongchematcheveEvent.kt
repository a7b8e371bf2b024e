package talnobex.com.zysj.mjy.event

/**
 * The quick match page should react to an incoming call.
 */
class DongchematcheveEvent
