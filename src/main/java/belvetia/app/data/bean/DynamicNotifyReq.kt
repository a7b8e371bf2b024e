package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 动态互动通知请求：a 用户id，b 类型（1 点赞，2 评论，3 @我），c 页码。
 */
data class DynamicNotifyReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int
)
