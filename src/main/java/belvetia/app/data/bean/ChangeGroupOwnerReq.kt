package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Hands the family over to another member.
 */
data class ChangeGroupOwnerReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var targetUserId: Long
)
