package belvetia.user.auth.repository.request

import com.squareup.moshi.Json

/**
 * 获取用户实名认证信息。
 */
data class BelvetiaAuthedRealPersonReq(
    @Json(name = "a")
    val userId: Long,
    @Json(name = "b")
    val token: String
)
