package talnobex.belvetia.app.common.event

/**
 * Closes the speed dating (boy) page.
 */
data class EventSpeedDatingBoyClose(val source: String)
