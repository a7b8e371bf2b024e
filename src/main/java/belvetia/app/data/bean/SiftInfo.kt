package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 缘分筛选的一个选项（如年龄段），isSelect 为界面选中状态。
 */
data class SiftInfo(
    @Json(name = "a") val id: Int = 0,
    @Json(name = "b") val name: String = "",
    @Json(name = "c") var isSelect: Boolean = false
)
