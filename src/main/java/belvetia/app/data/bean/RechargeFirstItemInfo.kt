/*
 * Reward item read from keys a and b into iconUrl and title; icon only returns iconUrl.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 首充档位里的一项奖励：图标和名称。
 */
data class RechargeFirstItemInfo(
    @Json(name = "a") val iconUrl: String? = null,
    @Json(name = "b") val title: String? = null
) {
    val icon: String? get() = iconUrl
}
