/*
 * Wraps the list of play menu entries a room offers.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomPlayCfgBean(
    val playCfgItemList: List<BelvetiaChatRoomPlayMenuBean>
)
