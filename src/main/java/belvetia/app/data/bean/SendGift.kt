/*
 * Moshi-mapped request holding a Long, a list of strings, another Long and an Int.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class SendGift(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<String>,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: Int,
)
