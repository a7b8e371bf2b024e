package talnobex.belvetia.app.common.event

/**
 * 倒计时结束
 */
class BelvetiaEventReciprocal
