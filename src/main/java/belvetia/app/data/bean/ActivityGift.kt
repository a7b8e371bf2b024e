package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 活动礼物（爱情证书）：a 证书uuid，其余为证书上显示的标题、说明、日期、双方昵称与头像、动效地址，j 证书图片地址
 */
data class ActivityGift(
    @Json(name = "a") val a: String = "",
    @Json(name = "b") val title: String = "",
    @Json(name = "c") val desc: String = "",
    @Json(name = "d") val date: String = "",
    @Json(name = "e") val leftName: String = "",
    @Json(name = "f") val rightName: String = "",
    @Json(name = "g") val leftAvatar: String = "",
    @Json(name = "h") val rightAvatar: String = "",
    @Json(name = "i") val svgaUrl: String = "",
    @Json(name = "j") val j: String = "",
) {
    // The letter names the Java callers (CertificateRunnable) read; j is the certificate image url.
    fun getC(): String = desc
    fun getD(): String = date
    fun getE(): String = leftName
    fun getG(): String = leftAvatar
}
