/*
 * A mutable user card whose fields default to zero, false or null. The members a, b and c are
 * read-only views of userId, nickname and avatar, so changing those fields also changes what a, b
 * and c return. role, viewerRole and adminType are separate ints that nothing here relates.
 */
package belvetia.common.network.bean

/**
 * 直播间用户卡片（im/getLiveRoomUserInfo）
 */
class getLiveRoomUserInfoData {
    var userId: Long = 0
    var nickname: String? = null
    var country: String? = null
    var sign: String? = null
    var fansCount: Long = 0
    var followCount: Long = 0
    var followed: Boolean = false
    var muted: Boolean = false
    var reportUrl: String? = null
    var role: Int = 0
    var viewerRole: Int = 0
    var adminType: Int = 0
    var avatar: String? = null
    var age: Int = 0
    var sex: Int = 0
    var anchorLevel: Int = 0
    var anchorLevelIcon: String? = null
    var wealthLevel: Int = 0
    var charmLevel: Int = 0
    var vip: Boolean = false

    /** 被点击用户的 id */
    val a: Long get() = userId

    /** 昵称 */
    val b: String? get() = nickname

    /** 头像 */
    val c: String? get() = avatar
}
