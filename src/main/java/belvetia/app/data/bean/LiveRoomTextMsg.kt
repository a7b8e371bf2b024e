package belvetia.app.data.bean

/**
 * Chat line of a live room (type 1 text, 2 entry, 3 notice, 4 vip entry).
 */
data class LiveRoomTextMsg(
    var type: Long = 0,
    var userId: Long = 0,
    var sex: Int = 0,
    var identity: Int = 0,
    var wealthLevel: Long = 0,
    var nickname: String? = null,
    var content: String? = null,
    var headImg: String? = null,
    var isVip: Boolean = false,
    var isMystery: Boolean = false,
    var vipLevel: Int = 0,
    var rideUrl: String? = null,
    var comeBg: String? = null
)
