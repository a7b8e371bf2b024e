package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName
import talnobex.com.zysj.mjy.data.CacheData

/**
 * Stops speed dating for the signed-in user.
 */
data class SpeedDatingStopReq(
    @SerializedName("a") val userId: Long = CacheData.mUserId,
)
