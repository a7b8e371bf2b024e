package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 删除动态API
 */
data class DynamicDeleteRequest(
//需要删除的动态ID
@Json(name = "a")
val id: Long,
//删除动态的来源
@Json(name = "b")
val source: String
)
