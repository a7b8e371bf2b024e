package belvetia.voice.chatroom.bean

/**
 * 进房间需要的参数
 */
data class BelvetiaRoomParams(
    val roomIdStr: String = "",// 房间号码
    val userId: String = "",// 入房用户 ID
    val isAnchor: Boolean = false,// 是主播吗
    val sdkAppId: Int = 0,// SDK 的 appID
    val userSig: String = "",// 用户签名
    val privateMapKey: String = ""
)
