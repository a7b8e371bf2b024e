package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 新首充弹窗：a 顶部图片，b 充值按钮文案，c 会员按钮文案（为空不显示），d / e 两行标题，f 可买的金币商品
 */
data class FirstPayGiftCheckData(
    @Json(name = "a") val a: String? = null,
    @Json(name = "b") val b: String = "",
    @Json(name = "c") val c: String? = null,
    @Json(name = "d") val d: String = "",
    @Json(name = "e") val e: String = "",
    @Json(name = "f") val f: List<RechargeCategoryBean2>? = null,
)
