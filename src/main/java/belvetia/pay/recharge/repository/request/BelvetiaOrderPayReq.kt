package belvetia.pay.recharge.repository.request

import com.google.gson.annotations.SerializedName

/**
 * 充值中心下单/支付前检查请求。
 */
data class BelvetiaOrderPayReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val goodsId: Int,
    @SerializedName("c") val payType: Int,
    @SerializedName("d") val source: Int
)
