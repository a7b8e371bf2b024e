package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 获得道具卡时的弹窗内容：道具名、图标和有效期文案。
 */
data class ItemCardPopupWindowBody(
    @Json(name = "a") val itemName: String? = null,
    @Json(name = "b") val icon: String? = null,
    @Json(name = "c") val expireStr: String? = null
)
