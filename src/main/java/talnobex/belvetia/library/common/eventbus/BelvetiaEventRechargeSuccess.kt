package talnobex.belvetia.library.common.eventbus

/**
 * 充值成功
 */
class BelvetiaEventRechargeSuccess
