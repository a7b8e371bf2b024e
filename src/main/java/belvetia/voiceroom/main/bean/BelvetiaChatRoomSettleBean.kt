package belvetia.voiceroom.main.bean

/**
 * The owner's settlement of a room: this session and this month (time, earnings, gold, users,
 * new fans and the settle dates).
 */
data class BelvetiaChatRoomSettleBean(
    val currSettleDate: String = "",
    val currTime: String = "",
    val currEarnings: String = "",
    val currTotalGoldCount: String = "",
    val currTotalNumber: String = "",
    val currNewFans: String = "",
    val monthSettleDate: String = "",
    val monthTime: String = "",
    val monthEarnings: String = ""
)
