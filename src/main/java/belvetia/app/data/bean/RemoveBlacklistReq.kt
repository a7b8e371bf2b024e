package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Takes users off the family's blacklist.
 */
data class RemoveBlacklistReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var userIds: List<Long>
)
