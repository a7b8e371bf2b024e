/*
 * Moshi-mapped detail of one post: eighteen fields keyed a to r, with nullable strings and lists
 * and non-null Int and Boolean values. Three read-only properties below give other names to g, f
 * and h. They compute on each call from the constructor vals, so they never drift from the decoded
 * fields.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 动态详情中的动态部分
 */
data class DynamicDetailDynamicInfo(
    @Json(name = "a") val a: String?,                       // 动态id
    @Json(name = "b") val b: String?,                       // 标题
    @Json(name = "c") val c: String?,                       // 发布时间
    @Json(name = "d") val d: String?,                       // 标签
    @Json(name = "e") val e: String?,                       // 内容
    @Json(name = "f") val f: String?,                       // 点赞数文字
    @Json(name = "g") val g: Int,                           // 评论数
    @Json(name = "h") val h: Boolean,                       // 是否已点赞
    @Json(name = "i") val i: Int,                           // 类型（3 视频）
    @Json(name = "j") val j: String?,                       // 封面
    @Json(name = "k") val k: String?,                       // 话题名
    @Json(name = "l") val l: List<String>?,                 // 图片/视频地址
    @Json(name = "m") val m: List<String>?,                 // 视频封面
    @Json(name = "n") val n: List<DynamicDetailTopicInfo>?, // 话题
    @Json(name = "o") val o: Int,                           // 宽
    @Json(name = "p") val p: Int,                           // 高
    @Json(name = "q") val q: Boolean,                       // 是否自己的动态
    @Json(name = "r") val r: Boolean                        // 是否置顶
) {
    /**
     * Reads the Int stored in g; no separate value is kept.
     */
    val likeCount: Int get() = g
    /**
     * Reads the nullable String stored in f, so it can be null.
     */
    val commentCount: String? get() = f
    /**
     * Reads the Boolean stored in h.
     */
    val likeState: Boolean get() = h
}
