/*
 * Moshi request body; c defaults to 0 when callers omit it.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class HelloCfgReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int = 0,
)
