package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 礼物墙上的一种礼物：名称、图标、收到的数量。
 */
data class GiftWallInfoBean(
    @Json(name = "a") val name: String? = null,
    @Json(name = "b") val iconUrl: String? = null,
    @Json(name = "c") val num: Int = 0
)
