package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 缘分首页顶部菜单项
 */
data class HomeTopInfo(
    @Json(name = "a") val title: String? = null,
    @Json(name = "b") val subtitle: String? = null,
    @Json(name = "c") val source: String? = null,     // 图标或 svga 地址
    @Json(name = "d") val bgImage: String? = null,
    @Json(name = "e") val jumpType: String? = null,
    @Json(name = "f") val jumpPage: String? = null,
    @Json(name = "g") val routeType: Int = 0,
    @Json(name = "h") val jumpUrl: String? = null
)
