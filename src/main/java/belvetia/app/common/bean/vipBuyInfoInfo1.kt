package belvetia.app.common.bean

import com.squareup.moshi.Json

/**
 * VIP 特权的一项：图标、标题、副标题。
 */
data class vipBuyInfoInfo1(
    @Json(name = "a") val iconUrl: String? = null,
    @Json(name = "b") val title: String? = null,
    @Json(name = "c") val subtitle: String? = null
)
