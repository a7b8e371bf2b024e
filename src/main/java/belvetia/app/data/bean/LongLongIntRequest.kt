/*
 * Moshi body with required Longs under keys "a" and "b" and a required Int under "c".
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class LongLongIntRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
)
