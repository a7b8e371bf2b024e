/*
 * Moshi omits null b, d and e from the JSON unless it is configured to serialize nulls.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class ImQuestionRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long?,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: Int,
)
