package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Receives one recruit bonus.
 */
data class FamilyRecruitBonusReceiveReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var recruitId: Long
)
