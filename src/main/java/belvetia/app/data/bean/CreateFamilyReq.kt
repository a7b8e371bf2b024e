package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Creates a family with a name and an uploaded icon.
 */
data class CreateFamilyReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var name: String,
    @Json(name = "c") var icon: String
)
