package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 用户认证信息（认证中心、真人认证页）。
 */
data class UserAuthInfoRespond(
    @Json(name = "a") val a: String?,          // 绑定的手机号，空为未绑定
    @Json(name = "c") val c: Int = 0,              // 1 认证已完成
    @Json(name = "d") val d: String?,          // 实名
    @Json(name = "e") val e: Int = 0,              // 真人认证状态
    @Json(name = "f") val f: String?,          // 真人认证未通过原因
    @Json(name = "k") val k: Int?,             // 认证标签
    @Json(name = "l") val l: NameAuthState?,   // 实名认证状态
    @Json(name = "n") val n: String?,          // 实名认证奖励
    @Json(name = "o") val o: String?,          // 手机认证奖励
    @Json(name = "p") val p: String?,          // 真人认证奖励
    @Json(name = "agreementUrl") val agreementUrl: String = "",
    @Json(name = "limitInfo") val limitInfo: String = "",
    @Json(name = "sampleSvgaUrl") val sampleSvgaUrl: String?
) {
    /** 实名认证：a 状态，b 未通过原因 */
    data class NameAuthState(
        @Json(name = "a") val a: Int,
        @Json(name = "b") val b: String?
    )
}
