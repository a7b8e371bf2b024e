package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 获取编辑资料详情请求
 */
data class EditUserDetailRequest(
    @Json(name = "a")
    val userId: Long
)
