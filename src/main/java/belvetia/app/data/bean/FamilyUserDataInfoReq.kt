package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * A member's data card inside a family group.
 */
data class FamilyUserDataInfoReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var groupId: String,
    @Json(name = "c") var targetUserId: Long
)
