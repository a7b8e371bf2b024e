package belvetia.app.data.bean

/**
 * 本地缓存的搭讪消息列表（缓存串包成 {"a":[...]} 后解析）：a 搭讪结果
 */
data class QuickAccostUserResultlist(
    val a: MutableList<QuickAccostUserResult>? = null,
)
