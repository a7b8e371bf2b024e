package belvetia.common.network.bean

import com.squareup.moshi.Json

/**
 * 支付前检查请求（pay/payPreCheck）：d 为来源（1 充值页，2 充值弹窗）。
 */
data class payPreCheckReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val goodsId: Int,
    @Json(name = "c") val payType: Int,
    @Json(name = "d") val source: Int
)
