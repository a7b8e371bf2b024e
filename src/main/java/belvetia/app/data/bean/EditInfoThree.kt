package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 单选项：a 以 # 分隔的可选值，b 弹窗标题。
 */
data class EditInfoThree(
    @Json(name = "a") val a: String,
    @Json(name = "b") val b: String
)
