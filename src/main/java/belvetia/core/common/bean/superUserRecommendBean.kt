package belvetia.core.common.bean

import com.squareup.moshi.Json

/**
 * 推荐的优质用户：a 用户id，b 昵称，c 头像，d 职业，e 签名，f 所在地，g 是否vip，h 是否svip，
 * i 财富等级（小于0不显示），j 是否显示拍一拍（拍过后置为 false），k 年龄
 */
data class superUserRecommendBean(
    @Json(name = "a") val a: Long = 0,
    @Json(name = "b") val b: String = "",
    @Json(name = "c") val c: String = "",
    @Json(name = "d") val d: String? = null,
    @Json(name = "e") val e: String? = null,
    @Json(name = "f") val f: String? = null,
    @Json(name = "g") val g: Boolean = false,
    @Json(name = "h") val h: Boolean = false,
    @Json(name = "i") val i: Int = -1,
    @Json(name = "j") var j: Boolean = false,
    @Json(name = "k") val k: Int = 0,
)
