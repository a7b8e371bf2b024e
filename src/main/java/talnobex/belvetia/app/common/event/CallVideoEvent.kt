package talnobex.belvetia.app.common.event

/**
 * 接通电话 刷新礼物
 */
data class CallVideoEvent(val isCall: Boolean)
