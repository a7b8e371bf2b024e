/*
 * Moshi body with a required Long under "a", a required Int under "b" and a nullable string under
 * "c".
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class MyInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String?,
)
