package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 精选视频首页的一个在线用户：a 用户id，b 昵称，c 头像，j 是否已关注(1)，k/x 在线与忙碌状态，
 * n 签名，w 是否优质，videoCoverPath 视频封面，accost 是否可打招呼。
 */
data class OnlineUserInfo(
    @Json(name = "a") val a: Long = 0,
    @Json(name = "b") val b: String = "",
    @Json(name = "c") val c: String? = null,
    @Json(name = "j") var j: Int = 0,
    @Json(name = "k") val k: Boolean = false,
    @Json(name = "n") val n: String? = null,
    @Json(name = "w") val w: Boolean = false,
    @Json(name = "x") val x: Boolean = false,
    @Json(name = "y") val videoCoverPath: String? = null,
    @Json(name = "z") var accost: Boolean = false
)
