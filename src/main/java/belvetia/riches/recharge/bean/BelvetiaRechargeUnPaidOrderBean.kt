package belvetia.riches.recharge.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 未支付订单（pay/queryUnPaidOrder），用于挽留弹窗；与 queryUnPaidOrderData 同一形状：订单id、订单号、支付方式、
 * 商品数量、赠送说明、价格符号与原价、优惠金额、优惠券id与名称、剩余秒数。
 */
data class BelvetiaRechargeUnPaidOrderBean(
    @SerializedName("a") val id: Int = 0,
    @SerializedName("b") val no: String = "",
    @SerializedName("c") val payType: Int = 0,
    @SerializedName("d") val itemNum: String = "",
    @SerializedName("e") val giveItemDesc: String = "",
    @SerializedName("f") val priceType: String = "",
    @SerializedName("g") val originalPrice: String = "",
    @SerializedName("h") val worth: String = "",
    @SerializedName("i") val ticketId: Long = 0,
    @SerializedName("j") val ticketName: String = "",
    @SerializedName("k") val expireSeconds: Int = 0
) : Serializable
