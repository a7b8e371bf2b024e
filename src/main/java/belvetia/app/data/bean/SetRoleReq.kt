package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Sets or clears a member's role (elder or patriarch).
 */
data class SetRoleReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var targetUserId: Long,
    @Json(name = "d") var elder: Int?,
    @Json(name = "e") var patriarch: Int?
)
