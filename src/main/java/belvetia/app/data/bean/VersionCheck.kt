/*
 * Request body mapping a Long to key c and nullable strings to keys a, b and d through g.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class VersionCheck(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
)
