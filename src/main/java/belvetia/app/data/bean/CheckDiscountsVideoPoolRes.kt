package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Join check of the discount pool: count of joins left and the price options.
 */
data class CheckDiscountsVideoPoolRes(
    @Json(name = "a") var count: Int = 0,
    @Json(name = "b") var priceList: List<DiscountVideo>? = null
)
