package belvetia.app.data.bean

import com.squareup.moshi.Json
import talnobex.com.zysj.mjy.data.CacheData

/**
 * Stops speed dating for the signed-in user.
 */
data class SpeedDatingStopReq(
    @Json(name = "a") val userId: Long = CacheData.mUserId,
)
