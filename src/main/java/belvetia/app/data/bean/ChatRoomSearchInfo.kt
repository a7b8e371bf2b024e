package belvetia.app.data.bean

/**
 * A room the user searched for, and when.
 */
data class ChatRoomSearchInfo(
    val roomId: Long,
    val time: Long
)
