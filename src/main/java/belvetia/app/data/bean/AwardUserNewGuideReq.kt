package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 领取新手引导奖励请求（core/awardUserNewGuide）
 */
data class AwardUserNewGuideReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val type: Int
)
