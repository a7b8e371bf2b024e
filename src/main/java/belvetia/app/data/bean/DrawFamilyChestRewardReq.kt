package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 宝箱墙-开箱
 */
data class DrawFamilyChestRewardReq(
    @Json(name = "a")
    val userId: Long, //宝箱id
    @Json(name = "b")
    val type: String //宝箱获取方式
)
