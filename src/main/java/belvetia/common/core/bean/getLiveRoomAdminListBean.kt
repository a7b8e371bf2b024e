package belvetia.common.core.bean

/**
 * 直播间房管 / 禁言用户：a 用户id，b 昵称，c 头像，d 财富等级，e 贡献值
 */
data class getLiveRoomAdminListBean(
    var a: Long = 0,
    var b: String? = null,
    var c: String? = null,
    var d: Int = 0,
    var e: String? = null
) {
    /** 用户id，与 a 相同 */
    val userId: Long get() = a
}
