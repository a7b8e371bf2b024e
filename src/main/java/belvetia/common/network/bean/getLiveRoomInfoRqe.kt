/*
 * A request body of three longs under JSON keys a, b and c.
 */
package belvetia.common.network.bean

import com.squareup.moshi.Json

data class getLiveRoomInfoRqe(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Long,
)
