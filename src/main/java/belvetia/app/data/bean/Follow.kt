package belvetia.app.data.bean

import com.squareup.moshi.Json

data class Follow(
    @Json(name = "a") val uid: Long,
    @Json(name = "b") val tuids: List<Long>,
)
