/*
 * Moshi-mapped pair of a non-null Int and String, also exposed read-only as type and url.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 一张动态图片/视频封面：a 类型（2 图片，3 视频封面），b 地址。
 */
data class DynamicInfo(
    @Json(name = "a")
    val a: Int,
    @Json(name = "b")
    val b: String
) {
    val type: Int
        get() = a
    val url: String
        get() = b
}
