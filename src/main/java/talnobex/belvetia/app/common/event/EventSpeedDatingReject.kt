package talnobex.belvetia.app.common.event

/**
 * 快速闪恋邀请被拒绝
 */
data class EventSpeedDatingReject(
    val inviteId: String,
    val inviteUserId: String,
    val extraType: Int
)
