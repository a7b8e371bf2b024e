package talnobex.belvetia.app.common.event

/**
 * 直播间已经结束
 */
abstract class BelvetiaLiveFinish
