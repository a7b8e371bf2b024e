/*
 * Request of Longs a and b, Int c, and nullable strings d and e.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class VideoCall(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
)
