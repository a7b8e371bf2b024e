package talnobex.belvetia.app.common.event

/**
 * 充值成功的消息id
 */
class BelvetiaRechargeSuccessEvent(private val rechargePage: Int)
