package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 个人页的爱情小屋：b 名称，c 小屋图，d 背景，e/f 双方头像，g 对方昵称。
 */
data class PersonaLoveHouse(
    @Json(name = "a") val a: Long = 0,
    @Json(name = "b") val b: String? = null,
    @Json(name = "c") val c: String? = null,
    @Json(name = "d") val d: String? = null,
    @Json(name = "e") val e: String? = null,
    @Json(name = "f") val f: String? = null,
    @Json(name = "g") val g: String? = null
)
