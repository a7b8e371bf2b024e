package belvetia.voice.chatroom.bean

/**
 * 网络质量
 */
data class BelvetiaNetworkQuality(
    val userId: String = "",
    val quality: Int = 0
)
