package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 设置备注名请求（core/checkRemarkNickname）：postId 当前用户，userId 被备注的用户。
 */
data class RemarkNameRes(
    @Json(name = "a") val postId: Long,
    @Json(name = "b") val remark: String,
    @Json(name = "c") val userId: Long
)
