package belvetia.app.data.bean

/**
 * 本地缓存的线路列表（Gson）
 */
data class ChangeNetInfo(
    var a: List<ChangeNetItem>?
)
