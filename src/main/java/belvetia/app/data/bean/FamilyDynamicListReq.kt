package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Page of a family's dynamics.
 */
data class FamilyDynamicListReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var page: Int,
    @Json(name = "c") var familyId: String
)
