/*
 * Immutable event value; equality compares only the room name string.
 */
package belvetia.feature.chatroom.event

/**
 * 更新频道名称
 */
data class BelvetiaChatRoomUpdateNameEvent(
    val roomName: String
) {
    override fun toString(): String =
        "BelvetiaChatRoomUpdateNameEvent(roomName=$roomName)"
}
