package talnobex.belvetia.app.common.event

/**
 * 红包倒计时时间
 */
class RedpackretEve(val time: Int)
