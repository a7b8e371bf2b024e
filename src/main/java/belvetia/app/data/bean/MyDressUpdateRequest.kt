/*
 * Moshi body with required numbers a, b and d, and nullable values c (a String) and e (an Int).
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class MyDressUpdateRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int?,
)
