package belvetia.core.lib.bean

import belvetia.core.common.bean.superUserRecommendBean
import com.squareup.moshi.Json

/**
 * 优质女神推荐结果：a 弹窗标题，b 推荐用户列表
 */
data class superUserRecommendData(
    @Json(name = "a") val a: String = "",
    @Json(name = "b") val b: MutableList<superUserRecommendBean> = mutableListOf(),
)
