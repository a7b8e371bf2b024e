package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 服务器检查响应：a 审核服(非0)/正式服(0)，b 请求域名，d 隐私保护开关，e 客服开关或客服协议页，f 充值保护开关或充值协议页，
 * g 男女包，h vip协议，i 开屏广告图，j 广告过期时间，k 广告跳转地址。
 */
data class UrlRespond(
    @Json(name = "a") val a: Int = 0,
    @Json(name = "b") val b: String? = null,
    @Json(name = "d") val d: Int = 0,
    @Json(name = "e") val e: String? = null,
    @Json(name = "f") val f: String? = null,
    @Json(name = "g") val g: Int = 0,
    @Json(name = "h") val h: String? = null,
    @Json(name = "i") val i: String? = null,
    @Json(name = "j") val j: String? = null,
    @Json(name = "k") val k: String? = null
)
