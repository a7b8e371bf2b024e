/*
 * Request of Long a, Ints b and c, nullable string d, and nullable Ints e through h, each under
 * its own JSON key.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class VideoConfig(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int?,
    @Json(name = "f") val f: Int?,
    @Json(name = "g") val g: Int?,
    @Json(name = "h") val h: Int?,
)
