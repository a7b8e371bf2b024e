package belvetia.pay.recharge.repository.request

import com.google.gson.annotations.SerializedName

/**
 * 充值中心商品列表请求。
 */
data class BelvetiaRechargeDataReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val type: Int
)
