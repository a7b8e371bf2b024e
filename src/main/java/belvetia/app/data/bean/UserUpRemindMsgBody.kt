package belvetia.app.data.bean

/**
 * 用户升级提醒消息体：type 为 2 是女用户（魅力等级），否则男用户（财富等级）；level 升到的等级
 */
data class UserUpRemindMsgBody(
    val type: Int = 0,
    val level: Long = 0,
)
