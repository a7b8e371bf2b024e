package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 语聊房背景资源：a 背景id，b 背景地址
 */
data class ChatRoomBgResource(
    @Json(name = "a") val a: String? = null,
    @Json(name = "b") val b: String? = null,
)
