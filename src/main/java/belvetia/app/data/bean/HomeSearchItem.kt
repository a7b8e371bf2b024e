package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 搜索结果里的一个用户：a 用户id，b 昵称，c 头像，d 年龄，e 性别（0 女 1 男）。
 */
data class HomeSearchItem(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int
) {
    val userId: Long get() = a
}
