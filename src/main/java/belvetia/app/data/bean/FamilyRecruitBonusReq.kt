package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Page of recruit bonuses.
 */
data class FamilyRecruitBonusReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var page: Int
)
