/*
 * Carries the room's new background value to subscribers.
 */
package talnobex.belvetia.ffbebece.adcffbeb.event

data class BelvetiaChatRoomUpdateBgEvent(val roomBg: String)
