package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 评论下的一条回复
 */
data class DynamicDetailCommentSecondInfo(
    @Json(name = "a") val commentId: String?,
    @Json(name = "b") val userId: Long,
    @Json(name = "c") val nickname: String?,
    @Json(name = "d") val avatar: String?,
    @Json(name = "e") val gender: Int,
    @Json(name = "f") val content: String?,
    @Json(name = "g") val time: String?,
    @Json(name = "h") val replyNickname: String?
)
