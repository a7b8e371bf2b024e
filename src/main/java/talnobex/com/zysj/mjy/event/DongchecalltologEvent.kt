package talnobex.com.zysj.mjy.event

/**
 * Asks the call records page to reload.
 */
class DongchecalltologEvent
