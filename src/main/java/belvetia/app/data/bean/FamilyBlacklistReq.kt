package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Page of the family's blacklist.
 */
data class FamilyBlacklistReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var page: Int,
    @Json(name = "d") var size: Int
)
