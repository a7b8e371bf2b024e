package belvetia.app.data.bean

/**
 * The bubble over the entertainment tab that points to a voice room: text, where a tap goes and
 * how many seconds it stays.
 */
data class ChatRoomRemindInfo(
    val content: String = "",
    val jumpConfig: JumpInfo,
    val showTime: Int = 3
)
