/*
 * Moshi maps each property to a one-letter JSON name, and g alone has a default, an empty string.
 */
package belvetia.common.base.bean

import com.squareup.moshi.Json

data class sendImMessageRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String? = "",
)
