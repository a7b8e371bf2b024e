package talnobex.belvetia.app.common.event

/**
 * 更新个人资料s事件
 */
class BelvetiaUpdatePersonalEve(val updateType: Int)
