package talnobex.belvetia.app.common.event

/**
 * Asks the speed dating page to call the next user.
 */
data class EventSpeedDatingCallNext(val source: String)
