package talnobex.belvetia.app.common.event

/** Asks the family chat to open its red packet list. */
class openRedEve2
