/*
 * Recharge or VIP product parsed by Moshi from single-letter JSON keys, with readable computed
 * names over those letters. The i field is the only mutable value; selected, checked and type all
 * read and write that same field.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 充值/VIP 商品。i 是选中（推荐）标记，界面选中状态也记在这里。
 */
data class GoodsInfo(
    @Json(name = "a") val a: Int = 0,            // 商品id
    @Json(name = "b") val b: String? = null,     // 名称
    @Json(name = "c") val c: Int = 0,            // 金币数
    @Json(name = "d") val d: String? = null,     // 人民币价格
    @Json(name = "e") val e: Boolean = false,    // 是否赠送
    @Json(name = "f") val f: Int = 0,            // 赠送单位
    @Json(name = "g") val g: Int = 0,            // 赠送数量
    @Json(name = "h") val h: String? = null,     // 额外文本
    @Json(name = "i") var i: Int = 0,            // 是否推荐/选中
    @Json(name = "j") val j: String? = null,     // 赠送文本 "单位:数量#单位:数量"
    @Json(name = "k") val k: String? = null,     // 奖励角标图片
    @Json(name = "l") val l: Boolean = false,    // 末充专属
    @Json(name = "m") val m: String? = null,     // 原价
    @Json(name = "n") val n: Boolean = false,    // 首充专属
    @Json(name = "o") val o: List<String>? = null // 描述行
) {
    /**
     * These properties store nothing and read the constructor fields on each call, so they play no
     * part in equals, hashCode or copy.
     */
    val goodsId: Int get() = a
    val coins: Int get() = c
    val rmbPrice: String? get() = d
    val isHasGift: Boolean get() = e
    val giftUnit: Int get() = f
    val giftCount: Int get() = g
    val extraText: String? get() = h
    val giftText: String? get() = j
    val imageUrl: String? get() = k
    val isLast: Boolean get() = l
    val originPrice: String? get() = m
    val isFirst: Boolean get() = n
    /**
     * selected, checked and type are three names for field i: setting any one changes the others,
     * e.g. checked = 1 makes selected and type return 1 too.
     */
    var selected: Int
        get() = i
        set(value) { i = value }
    var checked: Int
        get() = i
        set(value) { i = value }
    /**
     * type here is the selection flag i, not a product type, so writing it overwrites the
     * selection state.
     */
    var type: Int
        get() = i
        set(value) { i = value }
}
