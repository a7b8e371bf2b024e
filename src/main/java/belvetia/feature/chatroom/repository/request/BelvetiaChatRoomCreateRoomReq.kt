/*
 * Immutable room-creation payload; createChatRoom sets roomCover from the uploaded-cover value, or
 * an empty string when there is none.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomCreateRoomReq(
    val userId: Long,
    val roomTitle: String,
    val roomCover: String,
    val labelMain: String,
    val labelSub: String
)
