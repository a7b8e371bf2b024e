package belvetia.common.chatroom.bean

/**
 * A user on a mic seat. isSelected is only local list state; seatNum is set by the seat view
 * through copy().
 */
data class BelvetiaChatRoomMicUserInfoBean(
    val userId: Long = 0,
    val userName: String = "",
    val userHeadImg: String = "",
    val sex: Int = 0,
    val headBox: String? = null,
    val counter: Long = 0,
    val contribute: Long = 0,
    val altLabel: String? = null,
    var roomRole: Int = 0,
    val statNum: Int = 0,
    val seatNum: Int = 0,
    val isSelected: Boolean = false
)
