package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 下单结果：a 订单号，b 商户订单号，c 支付参数（微信参数 JSON / 支付宝订单串 / H5 地址），d 金额，e 是否上报充值。
 */
data class OrderResponds(
    @Json(name = "a") val a: Long = 0,
    @Json(name = "b") val b: Long = 0,
    @Json(name = "c") val c: Any? = null,
    @Json(name = "d") val d: Float = 0f,
    @Json(name = "e") val e: Boolean = false
)
