package talnobex.belvetia.app.core.eventbus

/**
 * 请求按所选商品和支付方式下单充值。
 */
data class RechargeSendEvent(
    val goodsId: Int,
    val payType: Int,
    val type: Int,
    val extra: String,
    val source: String
)
