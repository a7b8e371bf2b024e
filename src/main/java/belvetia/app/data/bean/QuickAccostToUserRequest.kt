/*
 * Request with a required Long a and a non-null list c of Any, plus nullable strings b, d, e and
 * f, each under its own key.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class QuickAccostToUserRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: List<Any>,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
)
