package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 数值区间选项（身高/体重）：a 最小，b 最大，c 步长，d 默认值。
 */
data class EditInfoTwo(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Int
)
