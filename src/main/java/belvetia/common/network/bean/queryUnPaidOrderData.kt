package belvetia.common.network.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 未支付订单（pay/queryUnPaidOrder），用于订单挽留弹窗：订单id、订单号、支付方式、
 * 商品数量、赠送说明、价格符号与原价、优惠金额、优惠券id与名称、剩余秒数。
 */
data class queryUnPaidOrderData(
    @Json(name = "a") val id: Int = 0,
    @Json(name = "b") val no: String = "",
    @Json(name = "c") val payType: Int = 0,
    @Json(name = "d") val itemNum: String = "",
    @Json(name = "e") val giveItemDesc: String = "",
    @Json(name = "f") val priceType: String = "",
    @Json(name = "g") val originalPrice: String = "",
    @Json(name = "h") val worth: String = "",
    @Json(name = "i") val ticketId: Long = 0,
    @Json(name = "j") val ticketName: String = "",
    @Json(name = "k") val expireSeconds: Int = 0
) : Serializable
