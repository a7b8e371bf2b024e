/*
 * Moshi request body carrying a pool id, count and limit under the JSON keys a, b and c.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class DisCountVideoPoolReq(
    @Json(name = "a") val poolId:Long,
    @Json(name = "b") val count:Int,
    @Json(name = "c") val limit: Int
)
