package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 守护信息：guard 守护类型（2 为守护中），isGuarding 是否正在守护，guardDays 已守护天数。
 */
data class GuardInfo(
    @Json(name = "a") val guard: Int = 0,
    @Json(name = "b") val isGuarding: Boolean = false,
    @Json(name = "c") val guardDays: Int = 0
)
