package talnobex.belvetia.app.common.event

/**
 * Asks the family chat list to scroll to its bottom.
 */
data class FamilyScollBottomEvent(val source: String)
