package belvetia.chatroom.room.bean

/**
 * 聊天室banner数据
 */
data class BelvetiaChatRoomBannerDataBean (
    val authDay: Int,
    val createTime: Long,
    val endTime: Long,
    val expireTime: Long,
    val familyRole: Int,
    val id: Long,
    val img: String,
    val jumpType: Int,
    val page: Int,
    val regDay: Int,
    val regDayLowerLimit: Int,
    val regDayUpperLimit: Int,
    val sex: Int,
    val show: Int,
    val showHead: Int,
    val showUserIds: String,
    val sort: Int,
    val startTime: Long,
    val status: Int,
    val title: String,
    val ui: String,
    val updateTime: Long,
    val url: String,
    val version: String,
    val versionUpperLimit: String
)
