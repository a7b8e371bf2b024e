package talnobex.belvetia.app.common.event

/**
 * gameId cannot be null, so senders pass a string even when type is 0.
 */
data class FamilyChatBottomEvent(
    val type:Int, //0退出家族聊天顶部视图 1退出游戏WebView
    val gameId:String //个人游戏信息
)
