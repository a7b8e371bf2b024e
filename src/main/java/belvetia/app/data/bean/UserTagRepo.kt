package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 家族勋章：a 勋章id，b 勋章地址，showURL 点亮后的地址
 */
data class UserTagRepo(
    @Json(name = "a") val a: String? = null,
    @Json(name = "b") val b: String? = null,
    @Json(name = "showURL") val showURL: String? = null,
)
