package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 一个资料标签：a id，b 名称。
 */
data class EditInfoOne(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String
)
