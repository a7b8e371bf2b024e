package belvetia.app.data.bean

/**
 * An incoming call received while the app was in the background, kept until the app is back.
 */
data class BackGroundCallBean(
    var inviteUserId: String? = null,
    var videoType: Int = 0,
    var discountType: Int = 0,
    var smallWidowType: Int = 0,
    var receiveTime: Long = 0
)
