package belvetia.app.client.bean

import com.squareup.moshi.Json

data class emjReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
)
