package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 关系列表分页响应（core/myFollowList，与 BelvetiaRelationListBean 读同一个应答：a 列表，c 当前页，d 总页数）
 */
data class RelationList(
    @Json(name = "a") val list: List<Relation> = emptyList(),
    @Json(name = "d") val totalPage: Int = 0,
    @Json(name = "c") val currentPage: Int = 0
)
