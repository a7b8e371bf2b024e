package belvetia.common.chatroom.bean

/**
 * One mic seat: who sits on it (userId 0 = empty), seat position, lock (posStatus 1) and
 * mute (micStatus 1) state. selfClickMicState is the local mic switch of the current user.
 */
data class BelvetiaChatRoomMicInfoBean(
    val userId: Long,
    val position: Int,
    val posStatus: Int,
    val micStatus: Int,
    val onMicTime: Long,
    var selfClickMicState: Int = -1
)
