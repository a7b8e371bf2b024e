package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 新人引导弹窗数据（core/getIndexTabTips），内容在 c 里。
 */
data class IndexTabTipsRepo(
    @Json(name = "a") val a: Int = 0,
    @Json(name = "b") val b: String? = null,
    @Json(name = "c") val c: Tips? = null
) : Serializable {

    /**
     * a 任务列表，b 标题，c 按钮文案，d/e/f 按钮跳转（页面、链接、参数）。
     */
    data class Tips(
        @Json(name = "a") val a: List<Item>? = null,
        @Json(name = "b") val b: String? = null,
        @Json(name = "c") val c: String? = null,
        @Json(name = "d") val d: Int = 0,
        @Json(name = "e") val e: String? = null,
        @Json(name = "f") val f: String? = null
    ) : Serializable

    /**
     * 一项任务：a 奖励文案，b 是否已完成，c 任务名。
     */
    data class Item(
        @Json(name = "a") val a: String? = null,
        @Json(name = "b") val b: Boolean = false,
        @Json(name = "c") val c: String? = null
    ) : Serializable
}
