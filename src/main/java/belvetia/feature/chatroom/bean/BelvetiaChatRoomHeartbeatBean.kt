package belvetia.feature.chatroom.bean

/**
 * Heartbeat answer: heartTime is the interval in seconds until the next beat.
 */
data class BelvetiaChatRoomHeartbeatBean(
    val heartTime: Int = 20
)
