/*
 * Carries a room id and a user id for a single request.
 */
package belvetia.voiceroom.enter.repository.request

data class BelvetiaChatRoomRedEnvelopesRefreshReq(
    val roomId: Long,
    val userId: Long
)
