package belvetia.app.data.bean

/**
 * Price settings of calls and messages.
 */
data class VideoConfigInfo(
    var videoPrice: Int = 0,
    var discountVideoPrice: Int = 0,
    var textPrice: Int = 0,
    var voicePrice: Int = 0,
    var contactPrice: Int = 0,
    var videoPrices: List<PriceData> = emptyList(),
    var soundPrices: List<PriceData> = emptyList(),
    var chatPrices: List<PriceData> = emptyList(),
    var contactPrices: List<PriceData> = emptyList(),
    var discountVideoPrices: List<PriceData> = emptyList(),
    var charmLevel: String = "0",
    var highGradeLevel: String = "0",
    var verified: Boolean = false,
    var textPriceText: String? = null,
    var videoPriceText: String? = null,
    var discountVideoPriceText: String? = null,
    var textSetTimes: Int = 0,
    var videoSetTimes: Int = 0,
    var discountVideoSetTimes: Int = 0
)
