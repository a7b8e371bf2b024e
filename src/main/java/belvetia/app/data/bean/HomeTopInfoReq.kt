package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 首页顶部菜单请求（core/inletListV2）
 */
data class HomeTopInfoReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val uiType: Long
)
