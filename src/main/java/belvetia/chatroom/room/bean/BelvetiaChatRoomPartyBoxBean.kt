package belvetia.chatroom.room.bean

/**
 * A party box of a room. It fills from startTimestamp to endTimestamp, can then be received until
 * expireTimestamp. canReceive and leftTimestamp (ms until it opens) are kept locally.
 */
data class BelvetiaChatRoomPartyBoxBean(
    val boxId: String = "",
    val boxBgUrl: String = "",
    val desc: String = "",
    val startTimestamp: Long = 0,
    val endTimestamp: Long = 0,
    val expireTimestamp: Long = 0,
    var leftTimestamp: Long = 0,
    var canReceive: Boolean = false
)
