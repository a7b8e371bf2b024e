package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 拉黑 / 取消拉黑请求：a 自己的id，b 对方id。
 */
data class AddBlack(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long
)
