package belvetia.baaecfeb.ecafbacu.bean

/**
 * Cloud custom data of a private message as the conversation list reads it: the short texts
 * and prefixes for each side, the tip icon type and when the tip expires (epoch ms).
 */
data class BelvetiaMessageCustomInfoBean(
    val senderShortPrefix: String? = null,
    val senderShortText: String? = null,
    val receiverShortPrefix: String? = null,
    val receiverShortText: String? = null,
    val iconType: Int = 0,
    val expireTime: Long? = null,
)
