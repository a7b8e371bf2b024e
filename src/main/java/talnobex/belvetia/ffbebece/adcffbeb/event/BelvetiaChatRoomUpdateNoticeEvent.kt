/*
 * Carries a room's new notice text; the text is private, so no subscriber can read it.
 */
package talnobex.belvetia.ffbebece.adcffbeb.event

data class BelvetiaChatRoomUpdateNoticeEvent(private val roomNotice: String)
