package belvetia.feature.mine.bean

//分享给微信好友的富文本
data class GlobalShareWxFriendBean(
    val content: String?
)
