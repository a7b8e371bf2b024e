package belvetia.user.auth.bean

import com.squareup.moshi.Json

/**
 * 用户实名认证信息。
 */
data class BelvetiaAuthedRealPersonBean(
    @Json(name = "a")
    val userId: Long,
    @Json(name = "b")
    val userName: String,
)
