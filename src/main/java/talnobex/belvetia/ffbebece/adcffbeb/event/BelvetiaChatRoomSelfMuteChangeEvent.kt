/*
 * Carries the user's own mute state; the private roomId still counts in equals.
 */
package talnobex.belvetia.ffbebece.adcffbeb.event

data class BelvetiaChatRoomSelfMuteChangeEvent(
    private val roomId: Long,
    val isMuteMic: Boolean
)
