package talnobex.belvetia.app.common.event

/**
 * Greeting text to send in the family chat after the guide dialog.
 */
data class EventFamilyGuideHello(val content: String)
