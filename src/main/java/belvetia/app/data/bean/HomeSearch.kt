package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 搜索用户请求：按 ID 或昵称搜索，分页。
 */
data class HomeSearch(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val content: String,
    @Json(name = "c") val page: Int,
    @Json(name = "d") val channel: String
)
