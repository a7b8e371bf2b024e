package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 发帖可选的话题：a 话题id，b 话题名，c 动态条数，d 是否已选
 */
data class TopicListdata(
    @Json(name = "a") val id: Long = 0,
    @Json(name = "b") val title: String = "",
    @Json(name = "c") val dynamicCount: Int = 0,
    @Json(name = "d") var selected: Boolean = false,
) {
    /** 勾选图标显示用的状态，与 selected 相同 */
    val checked: Boolean get() = selected
}
