package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 圆形头像框动效：a 头像框id，b 动效地址
 */
data class UserHeaderRepo(
    @Json(name = "a") val a: String? = null,
    @Json(name = "b") val b: String? = null,
)
