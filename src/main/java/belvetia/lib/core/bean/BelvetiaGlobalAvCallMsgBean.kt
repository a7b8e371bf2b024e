package belvetia.lib.core.bean

/**
 * An audio/video call notice; its arrival closes the voice room.
 */
data class BelvetiaGlobalAvCallMsgBean(
    val callType: Int = 0,
    val fromUserId: Long = 0
)
