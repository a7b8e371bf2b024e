/*
 * Moshi-mapped comment carrying its nested replies; every string and the reply list are nullable,
 * while userId and gender are non-null.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 动态的一条评论及其回复
 */
data class DynamicDetailCommentInfo(
    @Json(name = "a") val commentId: String?,
    @Json(name = "b") val userId: Long,
    @Json(name = "c") val nickname: String?,
    @Json(name = "d") val avatar: String?,
    @Json(name = "e") val gender: Int,
    @Json(name = "f") val content: String?,
    @Json(name = "g") val time: String?,
    @Json(name = "h") val replyList: List<DynamicDetailCommentSecondInfo>?
) {
    /**
     * Returns nickname unchanged under a second spelling; both read the same field.
     */
    val nickName: String? get() = nickname
}
