package belvetia.core.base.bean

import com.squareup.moshi.Json

/**
 * 直播间禁言/踢出：操作者id、直播间(主播)id、目标用户id、禁言分钟（0 解除，-1 永久/踢出）
 */
data class muteLiveRoomUserReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: Int,
)
