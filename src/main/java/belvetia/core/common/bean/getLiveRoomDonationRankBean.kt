package belvetia.core.common.bean

/**
 * One row of a live room donation rank.
 */
data class getLiveRoomDonationRankBean(
    var a: Long = 0,
    var nickname: String? = null,
    var avatar: String? = null,
    var wealthLevel: Int = 0,
    var amount: Long = 0
) {
    val b: String? get() = nickname
    val c: String? get() = avatar
    val d: Long get() = amount
    val e: Int get() = wealthLevel
}
