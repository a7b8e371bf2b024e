package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 首充弹窗的一档：标题、内容（doubleContent 时两行）、价格文案、是否显示角标、是否礼包及礼包标题、对应商品和奖励项。
 */
data class RechargeFirstLineInfo(
    @Json(name = "a") val goodId: Int = 0,
    @Json(name = "b") val title: String? = null,
    @Json(name = "c") val content: String? = null,
    @Json(name = "d") val doubleContent: Boolean = false,
    @Json(name = "e") val priceText: String? = null,
    @Json(name = "f") val showTag: Boolean = false,
    @Json(name = "g") val isGiftPack: Boolean = false,
    @Json(name = "h") val giftPackTitle: String? = null,
    @Json(name = "i") val items: List<RechargeFirstItemInfo> = emptyList()
)
