/*
 * Mutable event value; every field is var, so equals and hashCode follow whatever values are
 * current.
 */
package belvetia.feature.chatroom.event

data class BelvetiaChatRoomResetEvent(
    var userId: Long,
    var roomID: Long,
    var roomType: Int,
    var enterType: Int,
    var source: String
) {
    override fun toString(): String =
        "BelvetiaChatRoomResetEvent(userId=$userId, roomID=$roomID, roomType=$roomType, enterType=$enterType, source=$source)"
}
