/*
 * Recharge-page payload mapped from short keys. Every property has a default, so missing keys
 * leave an empty goods list, zero amounts, a false i and a null firstRecharge. Key j holds the
 * nested FirstRecharge.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 充值页信息：商品列表、余额、支付方式和首充礼包。
 */
data class RechargeInfo(
    @Json(name = "a") val a: List<GoodsInfo> = emptyList(), // 商品列表
    @Json(name = "b") val b: Long = 0,                      // 余额
    @Json(name = "c") val c: Long = 0,                      // 奖励
    @Json(name = "d") val d: Long = 0,                      // 体验金
    @Json(name = "e") val e: Int = 0,                       // H5 支付重试次数
    @Json(name = "f") val f: Int = 0,                       // 默认支付方式
    @Json(name = "i") val i: Boolean = false,
    @Json(name = "j") val firstRecharge: FirstRecharge? = null
) {
    /**
     * goodsList and goods both return a, and payType returns f; as getter-only properties they
     * have no backing fields and add no JSON keys.
     */
    val goodsList: List<GoodsInfo> get() = a
    val goods: List<GoodsInfo> get() = a
    val payType: Int get() = f

    /**
     * Nested classes have their own key space, so FirstRecharge's keys a to d and Item's keys a
     * and b do not clash with the outer ones.
     */
    data class FirstRecharge(
        @Json(name = "a") val items: List<Item>? = null,
        @Json(name = "b") val bagText: String? = null,
        @Json(name = "c") val bagIcon1: String? = null,
        @Json(name = "d") val bagIcon2: String? = null
    )

    data class Item(
        @Json(name = "a") val desc: String? = null,
        @Json(name = "b") val icon: String? = null
    )
}
