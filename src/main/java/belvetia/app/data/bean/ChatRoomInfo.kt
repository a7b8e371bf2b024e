package belvetia.app.data.bean

/**
 * What a room pre-check (or a room card message) tells about a room before entering it.
 */
data class ChatRoomInfo(
    val roomId: Long = 0,
    val roomType: Int = 0,
    val ownerId: Long = 0,
    val roomLogTag: String? = null,
    val passwordSwitch: Boolean = false
)
