package belvetia.app.data.bean

/**
 * 会员特权标签：标题、说明、图标资源id
 */
data class VipTag(
    val title: String,
    val content: String,
    val imageId: Int,
)
