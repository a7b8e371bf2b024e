package talnobex.belvetia.app.common.event

/**
 * Asks the dialog named by source to close.
 */
data class EventCloseDialog(val source: String)
