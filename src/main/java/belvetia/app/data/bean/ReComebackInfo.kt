package belvetia.app.data.bean

/**
 * 回归礼包（缓存为 JSON）：标题、内容、是否需要展示。
 */
data class ReComebackInfo(
    val title: String?,
    val content: String?,
    val show: Boolean
)
