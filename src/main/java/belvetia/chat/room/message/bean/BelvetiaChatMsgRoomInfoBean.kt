/*
 * Room settings payload in which only roomId is required; Kotlin constructor calls that omit the
 * other fields get null or 0.
 */
package belvetia.chat.room.message.bean

/**
 * The switch fields are plain Ints, so the class accepts any value, not only the 0 default.
 */
data class BelvetiaChatMsgRoomInfoBean(
    // 聊天室ID
    val roomId: Long,
    // 聊天室名称
    val roomName: String? = null,
    // 聊天室封面
    val roomCover: String? = null,
    // 聊天室公告
    val roomNotice: String? = null,
    // 聊天开关
    val chatSwitch: Int = 0,
    // 计数开关
    val counterSwitch: Int = 0,
    // 麦位开关
    val micSwitch: Int = 0,
    // 聊天室密码
    val password: String? = null,
    // 聊天室等级
    val roomLevel: Int = 0,
    val musicSwitch :Int = 0,
    val roomBg: String? = null,
    val roomMusic: String? = null
)
