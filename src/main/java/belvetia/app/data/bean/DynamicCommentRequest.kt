package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 评论动态请求API
 */
data class DynamicCommentRequest(
    @Json(name = "a")
    val id: Long,
    @Json(name = "b")
    val content: String,
    @Json(name = "c")
    val replyId: String?,
    @Json(name = "d")
    val source: String
)
