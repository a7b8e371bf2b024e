package talnobex.belvetia.app.common.event

/** Carries the JSON of a new income diamond task message to the chat page. */
data class EventIncomeDiamondTask(var data: String?)
