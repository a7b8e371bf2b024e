package belvetia.common.base.bean

import com.squareup.moshi.Json

/**
 * 发布动态请求
 */
data class publishDynamicRequest(
    @Json(name = "a") val a: Long,          // 用户id
    @Json(name = "b") val b: Int,           // 类型（2 图片，3 视频）
    @Json(name = "c") val c: String,        // 文字内容
    @Json(name = "d") val d: String,        // 图片/视频地址
    @Json(name = "e") val e: String,        // 视频封面
    @Json(name = "f") val f: String,
    @Json(name = "g") var g: Int,           // 宽
    @Json(name = "h") var h: Int,           // 高
    @Json(name = "i") val i: List<Any>?,    // 话题id / 图片id
    @Json(name = "j") val j: Int,           // 来源 / 是否公开ip
    @Json(name = "k") val k: String,        // 城市
    @Json(name = "l") val l: Int,           // 同步 / 评论权限
    @Json(name = "m") val m: List<Any>?     // 提醒的好友 / 图片信息
)
