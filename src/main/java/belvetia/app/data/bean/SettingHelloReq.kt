package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Picks the greeting set (a user id, b set id).
 */
data class SettingHelloReq(
    @Json(name = "a") var a: Long,
    @Json(name = "b") var b: String
)
