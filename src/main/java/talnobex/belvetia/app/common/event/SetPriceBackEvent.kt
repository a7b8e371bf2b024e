package talnobex.belvetia.app.common.event

/**
 * Back from the price settings; isRefresh asks the pages to reload.
 */
data class SetPriceBackEvent(val isRefresh: Boolean)
