package belvetia.app.data.bean

/**
 * Gift line of a live room.
 */
data class LiveRoomGiftMsg(
    var userId: Long = 0,
    var nickname: String? = null,
    var headImage: String? = null,
    var wealthLevel: Long = 0,
    var giftId: Int = 0,
    var giftName: String? = null,
    var giftUrl: String? = null,
    var giftSvgaUrl: String = "",
    var giftType: Int = 0,
    var giftNum: Int = 0
)
