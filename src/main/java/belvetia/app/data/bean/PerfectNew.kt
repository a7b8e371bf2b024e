/*
 * Keeps the a to f layout of Perfect and adds a non-null Int g and a nullable string h, each
 * serialized under the key matching its property name.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class PerfectNew(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: Int,
    @Json(name = "h") val h: String?,
)
