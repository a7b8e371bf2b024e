/*
 * Serializable page of notifications with defaults of null, 0 and 0; list, currentPage and
 * totalPage are read-only aliases of a, b and c.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 一页互动通知：a 通知列表，b 当前页，c 总页数。
 */
data class DynamicNotifyMsgList(
    @Json(name = "a") val a: List<DynamicNotifyMsg>? = null,
    @Json(name = "b") val b: Int = 0,
    @Json(name = "c") val c: Int = 0
) : Serializable {
    val list: List<DynamicNotifyMsg>? get() = a
    val currentPage: Int get() = b
    val totalPage: Int get() = c
}
