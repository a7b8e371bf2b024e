package belvetia.common.network.bean

import com.squareup.moshi.Json

/**
 * 设置 / 撤销直播间房管：a 自己的id，b 对方id，c 1 设为房管 / 2 撤销
 */
data class setLiveRoomAdminReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: Int,
)
