package belvetia.app.data.bean

/**
 * 正在进行的通话，挂断时用于上报：发起/对方用户、通话类型、通话id和开始时间（毫秒）。
 */
data class HangUpInfo(
    val userId: Long,
    val targetUserId: Long,
    val callType: Int,
    val callId: String?,
    val startTime: Long
)
