package belvetia.app.data.bean

/**
 * A gameplay category for creating a room: the main label and its sub labels.
 */
data class ChatRoomCreateLabelInfo(
    val labelMain: ChatRoomLabelMain,
    val labelSub: MutableList<ChatRoomLabelSub> = ArrayList()
)
