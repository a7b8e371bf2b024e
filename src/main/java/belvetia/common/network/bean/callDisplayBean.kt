package belvetia.common.network.bean

import com.squareup.moshi.Json

/**
 * 来电展示方式（callDisplay）：a 为 1 时弹来电弹窗，否则进接听页；b 昵称，c 头像，d 是否优质，
 * f 年龄，g / h 两个位置标签，i 附近标签图，j 来电说明
 */
data class callDisplayBean(
    @Json(name = "a") val a: Int = 0,
    @Json(name = "b") val b: String = "",
    @Json(name = "c") val c: String = "",
    @Json(name = "d") val d: Boolean = false,
    @Json(name = "f") val f: Int = 0,
    @Json(name = "g") val g: String? = null,
    @Json(name = "h") val h: String? = null,
    @Json(name = "i") val i: String? = null,
    @Json(name = "j") val j: String = "",
)
