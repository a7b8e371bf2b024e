package belvetia.core.lib.bean

import com.squareup.moshi.Json

/**
 * 优质女神推荐请求：a 自己的id，b 正在展示（需排除）的用户id，c 1 首次打开 / 2 换一批
 */
data class superUserRecommendReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<Long>,
    @Json(name = "c") val c: Int,
)
