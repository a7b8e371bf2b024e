package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 首充弹窗里的金币商品：a 商品id，b 金币数，c 价格，d 赠送类型，e 首充赠送数，f 是否有首充，g 是否热门，
 * h 赠送说明，i 是否首充，j 热门标签图，k 是否上次购买，l 优惠券，m 赠送明细，n 原价，o 描述
 */
data class RechargeCategoryBean2(
    @Json(name = "a") val a: Int = 0,
    @Json(name = "b") val b: Int = 0,
    @Json(name = "c") val c: String = "",
    @Json(name = "d") val d: Int = 0,
    @Json(name = "e") val e: Int = 0,
    @Json(name = "f") val f: Boolean = false,
    @Json(name = "g") val g: Int = 0,
    @Json(name = "h") val h: String? = null,
    @Json(name = "i") val i: Boolean = false,
    @Json(name = "j") val j: String? = null,
    @Json(name = "k") val k: Boolean = false,
    @Json(name = "l") val l: String = "",
    @Json(name = "m") val m: List<String> = emptyList(),
    @Json(name = "n") val n: String = "",
    @Json(name = "o") val o: String = "",
)
