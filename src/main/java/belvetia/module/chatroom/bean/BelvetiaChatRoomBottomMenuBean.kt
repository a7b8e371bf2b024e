package belvetia.module.chatroom.bean

/**
 * A bottom bar button of the room: its type, icon, svga animation (menuUrl, may be empty), corner
 * label image and unread count. menuRes changes with the mic state.
 */
data class BelvetiaChatRoomBottomMenuBean(
    val menuType: String,
    var menuRes: Int,
    val menuUrl: String,
    val menuLabel: String,
    var readCount: Long
)
