package belvetia.app.data.bean

/**
 * H5 通过 JS 发起的分享：shareActiveId 分享活动 id，shareType 分享类型，target 对方 id 或群 id。
 */
data class ShareJsInfoBean(
    val shareActiveId: String,
    val shareType: Int,
    val target: String?
)
