/*
 * Carries the user's own mic state in a room; the private roomId still counts in equals.
 */
package talnobex.belvetia.ffbebece.adcffbeb.event

data class BelvetiaChatRoomSelfMicChangeEvent(
    private val roomId: Long,
    val isUpMic: Boolean,
    val isMuteMic: Boolean
)
