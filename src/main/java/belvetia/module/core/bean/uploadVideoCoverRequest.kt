/*
 * Moshi request body whose three properties are written under the JSON keys a, b and c.
 */
package belvetia.module.core.bean

import com.squareup.moshi.Json

data class uploadVideoCoverRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
    @Json(name = "c") val c: String,
)
