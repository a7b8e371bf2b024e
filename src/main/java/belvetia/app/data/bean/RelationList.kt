package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 关系列表分页响应
 */
data class RelationList(
    @Json(name = "a") val list: List<Relation> = emptyList(),
    @Json(name = "b") val totalPage: Int = 0,
    @Json(name = "c") val currentPage: Int = 0
)
