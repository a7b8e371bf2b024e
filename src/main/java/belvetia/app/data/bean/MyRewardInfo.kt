package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * “我的”页可领奖励的一项：标题、图标、是否显示红点。
 */
data class MyRewardInfo(
    @Json(name = "a") val title: String? = null,
    @Json(name = "b") val iconUrl: String? = null,
    @Json(name = "c") val showRedDot: Boolean = false
)
