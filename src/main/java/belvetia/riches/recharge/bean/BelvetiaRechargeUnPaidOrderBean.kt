package belvetia.riches.recharge.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 未支付订单（pay/queryUnPaidOrder），用于挽留弹窗。
 */
data class BelvetiaRechargeUnPaidOrderBean(
    @SerializedName("a") val orderId: Long = 0,
    @SerializedName("b") val goodsId: Int = 0,
    @SerializedName("c") val title: String? = null,
    @SerializedName("d") val content: String? = null,
    @SerializedName("e") val amountRmb: String? = null
) : Serializable
