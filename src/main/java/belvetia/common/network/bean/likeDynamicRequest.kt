/*
 * A request body of a long, an optional string and an int, under keys a to c.
 */
package belvetia.common.network.bean

import com.squareup.moshi.Json

data class likeDynamicRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Int,
)
