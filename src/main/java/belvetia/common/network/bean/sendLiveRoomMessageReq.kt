/*
 * A request body of two longs, an int and an optional string d.
 */
package belvetia.common.network.bean

import com.squareup.moshi.Json

data class sendLiveRoomMessageReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: String?,
)
