/*
 * Moshi-mapped record of four nullable strings (a, b, c, f) and two non-null Long values (d, e).
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class ReportLogVideo(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Long,
    @Json(name = "e") val e: Long,
    @Json(name = "f") val f: String?,
)
