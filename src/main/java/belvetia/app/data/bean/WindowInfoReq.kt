package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 获取弹窗信息请求（core/getWindowInfo），b 为页面类型。
 */
data class WindowInfoReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val pagType: Int
)
