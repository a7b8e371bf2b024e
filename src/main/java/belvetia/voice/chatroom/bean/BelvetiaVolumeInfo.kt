package belvetia.voice.chatroom.bean

/**
 * 音量信息
 */
data class BelvetiaVolumeInfo(
    val userId: String = "",
    val volume: Int = 0
)
