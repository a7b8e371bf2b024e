package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 完善资料响应：认证标签
 */
data class PerfectRespond(
    @Json(name = "authTag")
    val authTag: Int = 0
)
