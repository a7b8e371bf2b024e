/*
 * A request body of a long a and a non-null string b.
 */
package belvetia.common.network.bean

import com.squareup.moshi.Json

data class uploadLiveRoomCoverReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String,
)
