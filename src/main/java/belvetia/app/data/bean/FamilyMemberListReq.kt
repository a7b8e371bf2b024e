package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Page of family members, sorted and optionally filtered.
 */
data class FamilyMemberListReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var sortType: Int,
    @Json(name = "d") var page: Int,
    @Json(name = "e") var size: Int,
    @Json(name = "f") var search: String?,
    @Json(name = "g") var all: Boolean,
    @Json(name = "h") var roles: List<Int>?
)
