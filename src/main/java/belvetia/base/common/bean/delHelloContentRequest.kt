/*
 * Moshi writes its three fields under the JSON keys a, b and c.
 */
package belvetia.base.common.bean

import com.squareup.moshi.Json

data class delHelloContentRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Int,
)
