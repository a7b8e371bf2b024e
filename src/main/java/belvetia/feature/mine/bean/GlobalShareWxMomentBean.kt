package belvetia.feature.mine.bean

//分享到朋友圈
data class GlobalShareWxMomentBean(
    val content: String,
    val icon: String,
    val title: String,
    val url: String
)
