package belvetia.app.data.bean

import belvetia.app.common.bean.vipBuyInfoInfo1
import com.squareup.moshi.Json

/**
 * A VIP / SVIP purchase page: e = title, f = content, g = cancel button, h = confirm button,
 * a = the tag list, tagTip = the tip under the tags.
 */
data class vipBuyInfoBean(
    @Json(name = "a") val a: List<vipBuyInfoInfo1> = emptyList(),
    @Json(name = "e") val e: String = "",
    @Json(name = "f") val f: String = "",
    @Json(name = "g") val g: String = "",
    @Json(name = "h") val h: String = "",
    @Json(name = "t") val tagTip: String? = null
) {
    val title: String get() = e
    val content: String get() = f
    val cancelBtn: String get() = g
    val sureBtn: String get() = h
    val tagList: List<vipBuyInfoInfo1> get() = a
}
