package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * 缘分首页顶部菜单项
 */
data class HomeTopInfo(
    @Json(name = "a") @SerializedName("a") val title: String? = null,
    @Json(name = "b") @SerializedName("b") val subtitle: String? = null,
    @Json(name = "c") @SerializedName("c") val source: String? = null,     // 图标或 svga 地址
    @Json(name = "d") @SerializedName("d") val bgImage: String? = null,
    @Json(name = "e") @SerializedName("e") val jumpType: String? = null,
    @Json(name = "f") @SerializedName("f") val jumpPage: String? = null,
    @Json(name = "g") @SerializedName("g") val routeType: Int = 0,
    @Json(name = "h") @SerializedName("h") val jumpUrl: String? = null
)
