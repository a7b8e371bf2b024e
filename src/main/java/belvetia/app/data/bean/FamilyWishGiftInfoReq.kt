package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Wish info of one gift.
 */
data class FamilyWishGiftInfoReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var giftId: Int
)
