package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 守护记录里的一个用户：守护天数和剩余可守护天数。
 */
data class GuardRecordInfo(
    @Json(name = "a") val userId: Long = 0,
    @Json(name = "b") val name: String = "",
    @Json(name = "c") val icon: String = "",
    @Json(name = "d") val age: Int = 0,
    @Json(name = "e") val city: String? = null,
    @Json(name = "f") val job: String? = null,
    @Json(name = "g") val guardDays: Int = 0,
    @Json(name = "h") val guardSurplusDays: String? = null
)
