package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * @desc 签到响应
 */
data class DaySignResponse(
    @Json(name = "a") val message: String = "",
)
