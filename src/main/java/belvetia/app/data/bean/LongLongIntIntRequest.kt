/*
 * Moshi body with required Longs a and b, required Ints c and d, and nullable strings e and f.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class LongLongIntIntRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
)
