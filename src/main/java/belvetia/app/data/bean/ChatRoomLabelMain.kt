package belvetia.app.data.bean

/**
 * A main room label (also a room list tab): type is the list type, checked the tab opened first.
 */
data class ChatRoomLabelMain(
    val type: Int = 0,
    val name: String = "",
    val img: String = "",
    val checked: Boolean = false
)
