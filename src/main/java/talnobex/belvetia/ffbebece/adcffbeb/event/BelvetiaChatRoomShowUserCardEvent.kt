/*
 * Asks for a user's card by userId; the private source still counts in equals.
 */
package talnobex.belvetia.ffbebece.adcffbeb.event

data class BelvetiaChatRoomShowUserCardEvent(
    val userId: Long,
    private val source: String
)
