package belvetia.app.data.bean

/**
 * 微信支付参数，由下单结果里的 JSON 解析而来（键名为微信原名）。
 */
data class WxPayInfo(
    val partnerid: String? = null,
    val prepayid: String? = null,
    val noncestr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null
)
