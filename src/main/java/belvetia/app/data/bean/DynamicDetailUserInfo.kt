package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 动态详情中的发布者
 */
data class DynamicDetailUserInfo(
    @Json(name = "a") val a: Long,       // 用户id
    @Json(name = "b") val b: String?,    // 头像
    @Json(name = "c") val c: String?,    // 昵称
    @Json(name = "d") val d: Int,        // 家族角色
    @Json(name = "e") val e: Int,        // 性别
    @Json(name = "f") val f: Boolean,    // 是否真人认证
    @Json(name = "g") val g: Boolean,    // 是否官方
    @Json(name = "h") val h: Boolean,    // 是否已关注
    @Json(name = "i") val i: Boolean     // 是否好友
)
