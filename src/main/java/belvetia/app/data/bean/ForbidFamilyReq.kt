package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Mutes (or unmutes) members of a family.
 */
data class ForbidFamilyReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var userIds: List<Long>,
    @Json(name = "d") var type: Int
)
