package talnobex.belvetia.app.common.event

/**
 * Asks the recruit bonus views to refresh.
 */
data class FamilyRecruitBonusRefreshEvent(val isRefresh: Boolean)
