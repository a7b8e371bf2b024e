package belvetia.base.common.bean

import com.squareup.moshi.Json

/**
 * 添加招呼语请求：b 类型（1 语音，2 文字，3 图片，4 视频），c 内容/地址，d 语音时长，e/f 宽高，g 视频封面。
 */
data class addHelloContentRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val type: Int,
    @Json(name = "c") val content: String,
    @Json(name = "d") val playTime: Int,
    @Json(name = "e") val width: Int,
    @Json(name = "f") val height: Int,
    @Json(name = "g") val cover: String = ""
)
