package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Invites a user into the current user's family.
 */
data class InviteFamilyReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var targetUserId: Long
)
