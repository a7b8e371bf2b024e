package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Leaves the family (type 0) or removes members from it (type 1).
 */
data class OutFamilyReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var userIds: List<Long>,
    @Json(name = "d") var type: Int
)
