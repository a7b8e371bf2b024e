package belvetia.app.data.bean

/**
 * Result of the room pre-check: the room, or null when it can't be entered.
 */
data class ChatRoomCheckInfo(
    val voiceRoomVo: ChatRoomInfo? = null
)
