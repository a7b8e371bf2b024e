/*
 * A request body of one long a and a list b of longs.
 */
package belvetia.common.network.bean

import com.squareup.moshi.Json

data class sendChatUpUser2(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<Long>,
)
