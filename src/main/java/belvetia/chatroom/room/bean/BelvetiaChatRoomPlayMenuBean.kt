/*
 * One play entry: numeric id, name, icon and link.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomPlayMenuBean(
    val playId: Int,
    val playName: String,
    val playIcon: String,
    val playUrl: String
)
