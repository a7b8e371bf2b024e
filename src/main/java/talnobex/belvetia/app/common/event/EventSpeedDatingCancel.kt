package talnobex.belvetia.app.common.event

/**
 * 快速闪恋取消邀请
 */
data class EventSpeedDatingCancel(
    val inviteId: String
)
