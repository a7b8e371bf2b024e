/*
 * Immutable upload payload; uploadRoomCover passes its local file path unchanged as roomCover.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomUploadCoverReq(
    val userId: Long,
    val roomCover: String
)
