package talnobex.belvetia.app.common.event

/** Asks the current page to open the personal home page of userId. */
data class GotoPerhomePage3Event(val userId: String)
