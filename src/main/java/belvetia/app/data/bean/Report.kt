package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 举报 / 意见反馈请求：a 自己的id，b 被举报人id（0 为反馈），c 问题类型，d 描述，e 图片（逗号分隔），f 来源。
 */
data class Report(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String,
    @Json(name = "d") val d: String,
    @Json(name = "e") val e: String,
    @Json(name = "f") val f: Int
)
