/*
 * Immutable event value holding a room id, a fromUser flag and an integer close type.
 */
package belvetia.feature.chatroom.event

data class BelvetiaChatRoomCloseEvent(
    val roomId: Long,
    val fromUser: Boolean,
    val closeType: Int
) {
    override fun toString(): String =
        "BelvetiaChatRoomCloseEvent(roomId=$roomId, fromUser=$fromUser, closeType=$closeType)"
}
