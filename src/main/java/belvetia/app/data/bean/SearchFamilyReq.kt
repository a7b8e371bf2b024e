package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Family search by text, paged.
 */
data class SearchFamilyReq(
    @Json(name = "a") var keyword: String,
    @Json(name = "b") var page: Int,
    @Json(name = "c") var size: Int,
    @Json(name = "d") var userId: Long
)
