/*
 * A request body of one long and two nullable strings, under keys a, b and c.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class AppInitRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
)
