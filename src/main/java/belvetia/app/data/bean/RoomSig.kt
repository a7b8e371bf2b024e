package belvetia.app.data.bean

/**
 * Room of a 1-to-1 call: numbers, the two sides' levels, and what is earned or paid per minute.
 */
data class RoomSig(
    var roomNumber: String = "",
    var roomId: String = "",
    var discount: String? = null,
    var videoUrl: String? = null,
    val soundBgUrl: String? = null,
    var keyMap: String = "",
    var userLv: Int = 0,
    var userAvatarLv: Int = 0,
    var otherLv: Int = 0,
    var otherAvatarLv: Int = 0,
    var follow: Boolean = false,
    var incomeUserId: Long = 0,
    var incomeMoney: Long = 0,
    var incomeTips: String? = null,
    var incomeText: String? = null,
    var payUserId: Long = 0,
    var payMoney: Long = 0,
    var payText: String? = null,
    var n: Long = 0,
    var p: Long = 0
)
