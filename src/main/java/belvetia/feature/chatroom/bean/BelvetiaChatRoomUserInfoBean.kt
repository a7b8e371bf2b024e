package belvetia.feature.chatroom.bean

/**
 * A user as the room sees them: the info card and the user lists (online, muted, managers,
 * visitors). roomRole (10 admin, 20 owner), mute and follow change locally after an action.
 */
data class BelvetiaChatRoomUserInfoBean(
    val userId: Long = 0,
    val userName: String = "",
    val userHeadImg: String = "",
    val headBox: String? = null,
    val sex: Int = 0,
    val age: Int = 0,
    val realPersonalAuth: Boolean = false,
    val location: String = "",
    val altLabel: String? = null,
    val lightGiftNum: Int = 0,
    val totalGiftNum: Int = 0,
    val userGiftWallUrl: String = "",
    val familyId: Long = 0,
    val familyCover: String = "",
    val familyName: String = "",
    val familyGroupNo: String = "",
    var follow: Boolean = false,
    var roomRole: Int = 0,
    var mute: Boolean = false,
    val muteTimeStr: String = "",
    val kickTimeStr: String = "",
    val charmLevel: Int = 0,
    val wealthLevel: Int = 0,
    val contribute: Long = 0,
    val lastVisitDesc: String = ""
)
