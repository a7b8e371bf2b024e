/*
 * A request body of a long and an int, under JSON keys a and b.
 */
package belvetia.common.network.bean

import com.squareup.moshi.Json

data class quickAccostRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
)
