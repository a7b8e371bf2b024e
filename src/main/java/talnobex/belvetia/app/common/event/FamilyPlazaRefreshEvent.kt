package talnobex.belvetia.app.common.event

/**
 * 是否刷新广场
 */
data class FamilyPlazaRefreshEvent(val isRefresh:Boolean)
