package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Page of join applications of a family.
 */
data class JoinFamilyApplyListReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var page: Int
)
