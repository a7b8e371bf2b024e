/*
 * Greeting rule parsed by Moshi; the names below read b to e on each call and are not part of
 * equals or copy.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 快捷打招呼规则：b 规则文案，c 需要高亮的关键词，d 不满足规则时的提示，
 * e 可发送的内容类型组合（1 语音，2 图片，3 文字）。
 */
data class HelloCheckInfo(
    @Json(name = "a") val a: Int = 0,
    @Json(name = "b") val b: String? = null,
    @Json(name = "c") val c: List<String>? = null,
    @Json(name = "d") val d: String? = null,
    @Json(name = "e") val e: List<List<Int>?>? = null
) : java.io.Serializable {
    val ruleText: String? get() = b
    /**
     * Never null: a missing c gives an empty list of size 0.
     */
    val highlightList: List<String> get() = c ?: emptyList()
    val tipText: String? get() = d
    val ruleList: List<List<Int>?>? get() = e
}
