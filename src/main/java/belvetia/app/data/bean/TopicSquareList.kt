/*
 * Wraps a nullable topic list from key a; mList just returns it.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 话题列表响应
 */
data class TopicSquareList(
    @Json(name = "a") val a: List<TopicSquareData>?
) {
    val mList: List<TopicSquareData>? get() = a
}
