package belvetia.app.data.bean

/**
 * A sub label; title holds the room names offered at random when the user typed none.
 */
data class ChatRoomLabelSub(
    val name: String = "",
    val img: String = "",
    val title: List<String> = emptyList()
)
