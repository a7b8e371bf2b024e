/*
 * Moshi-mapped response whose first three parts are nullable and whose count d has a default of 0.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 动态详情响应：a 发布者，b 动态，c 第一页评论，d 评论总数。
 */
data class DynamicDetailRespond(
    @Json(name = "a") val a: DynamicDetailUserInfo?,
    @Json(name = "b") val b: DynamicDetailDynamicInfo?,
    @Json(name = "c") val c: List<DynamicDetailCommentInfo>?,
    @Json(name = "d") val d: Int = 0
) {
    /**
     * Returns b as-is, so it is null whenever b is.
     */
    val dynamicInfo: DynamicDetailDynamicInfo? get() = b
}
