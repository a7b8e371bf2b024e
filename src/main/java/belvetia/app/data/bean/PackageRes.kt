/*
 * Moshi-mapped pair of longs under JSON keys a and b, with b defaulting to 0 when constructed
 * without it.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class PackageRes(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long = 0,
)
