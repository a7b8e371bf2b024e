package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 一元新人任务：status 0 未完成（去完成，跳 pageName 页），1 已完成待领取，2 已领取。
 */
data class OneYuanTaskInfo(
    @Json(name = "a") val taskId: Int = 0,
    @Json(name = "b") val title: String? = null,
    @Json(name = "c") val desc: String? = null,
    @Json(name = "d") val iconUrl: String? = null,
    @Json(name = "e") val money: String? = null,
    @Json(name = "f") val status: Int = 0,
    @Json(name = "g") val pageName: Int = 0,
    @Json(name = "h") val jumpParam: String? = null
)
