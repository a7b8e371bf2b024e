/*
 * Three nullable strings sent under keys a, b and c.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class PhoneCodeRequest(
    @Json(name = "a") val a: String?,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
)
