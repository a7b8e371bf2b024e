package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Page of a video pool (poolType 1 discount, 2 high beauty, 3 active).
 */
data class VideoPoolReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var poolType: Int,
    @Json(name = "c") var page: Int,
    @Json(name = "d") var size: Int
)
