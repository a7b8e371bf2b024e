package talnobex.belvetia.app.common.event

/**
 * A payment finished: red-packet dialogs reload their balance.
 */
data class RefreshRedPackgeEvent(val msg: String)
