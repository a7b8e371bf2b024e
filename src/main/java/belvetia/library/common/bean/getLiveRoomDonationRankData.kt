package belvetia.library.common.bean

import belvetia.core.common.bean.getLiveRoomDonationRankBean

/**
 * Donation ranks of a live room: a day, b week, c total.
 */
data class getLiveRoomDonationRankData(
    var a: MutableList<getLiveRoomDonationRankBean> = mutableListOf(),
    var b: MutableList<getLiveRoomDonationRankBean> = mutableListOf(),
    var c: MutableList<getLiveRoomDonationRankBean> = mutableListOf()
)
