package belvetia.common.base.bean

import com.squareup.moshi.Json

/**
 * 封号请求：a 操作人id，b 被封号的用户id
 */
data class forbidUserReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
)
