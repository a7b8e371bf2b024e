package talnobex.belvetia.app.common.event

/**
 * 红包倒计时时间
 */
class BelvetiaRedpackretEve(val time: Int)
