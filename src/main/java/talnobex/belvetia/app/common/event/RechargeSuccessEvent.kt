package talnobex.belvetia.app.common.event

/**
 * 充值成功的消息id
 */
class RechargeSuccessEvent(private val rechargePage: Int)
