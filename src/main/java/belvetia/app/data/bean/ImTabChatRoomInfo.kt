package belvetia.app.data.bean

/**
 * Chat room recommended on the chat tab; recGroupId ends with the room id after the last "_".
 */
data class ImTabChatRoomInfo(
    var recGroupId: String = "",
)
