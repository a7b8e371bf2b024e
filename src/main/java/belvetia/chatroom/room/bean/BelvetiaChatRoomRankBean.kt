/*
 * One ranking row for a user; roomRole, roomOpen and onlineNum are var, so they can be changed
 * after parsing.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomRankBean(
    val id: Long,
    val name: String,
    val sex: Int,
    val img: String,
    val value: Long,
    val levelTagIcon: String,
    val levelName: String,
    val needValue: Long,
    val rank: Int,
    val levelId: Int,
    var roomRole: Int,
    var roomOpen: Boolean,
    var onlineNum: Int
)
