package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 只带用户id的请求体（认证信息、签到等接口共用）。
 */
data class H5menuResult(
    @Json(name = "a") val a: Long
)
