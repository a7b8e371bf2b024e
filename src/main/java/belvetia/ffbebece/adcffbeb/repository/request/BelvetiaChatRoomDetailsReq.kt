/*
 * Room details request; roomId is required and userId may be null.
 */
package belvetia.ffbebece.adcffbeb.repository.request

data class BelvetiaChatRoomDetailsReq(
    val userId: Long? = null,
    val roomId: Long,
)
