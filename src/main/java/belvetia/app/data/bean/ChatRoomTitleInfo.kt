package belvetia.app.data.bean

/**
 * The room list tabs.
 */
data class ChatRoomTitleInfo(
    val labelMainList: List<ChatRoomLabelMain> = emptyList()
)
