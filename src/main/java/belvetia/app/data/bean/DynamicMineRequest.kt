package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 动态列表请求：a 用户id，b 页码，c 列表类型，d 话题id，e 排序（1 推荐，2 最新）。
 */
data class DynamicMineRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
)
