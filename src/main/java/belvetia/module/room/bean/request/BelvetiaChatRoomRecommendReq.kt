/*
 * Moshi request body: userId is written under key a, and b under key b.
 */
package belvetia.module.room.bean.request

import com.squareup.moshi.Json

data class BelvetiaChatRoomRecommendReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val b: Int,
)
