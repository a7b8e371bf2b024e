package belvetia.feature.chatroom.bean

/**
 * A room with red envelopes to grab and how many rooms have unopened ones. fromType is set
 * locally to the caller's type.
 */
data class BelvetiaChatRoomRedEnvelopesRoomBean(
    val roomId: Long = 0,
    val unopenRoomCount: Int = 0,
    var fromType: Int = 0
)
