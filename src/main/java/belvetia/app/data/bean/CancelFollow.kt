package belvetia.app.data.bean

import com.squareup.moshi.Json

data class CancelFollow(
    @Json(name = "a") val uid: Long,
    @Json(name = "b") val tuid: Long,
)
