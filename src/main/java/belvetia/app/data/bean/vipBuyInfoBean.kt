package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * VIP 中心选中的一档，tagTip 为其提示文案。
 */
data class vipBuyInfoBean(
    @Json(name = "a") val tagTip: String? = null
)
