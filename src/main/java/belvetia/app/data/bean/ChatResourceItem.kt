package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 一项聊天资源：a 资源id，b 地址（气泡左 / 男），c 地址（气泡右 / 女），d 气泡文字颜色
 */
data class ChatResourceItem(
    @Json(name = "a") val a: String? = null,
    @Json(name = "b") val b: String? = null,
    @Json(name = "c") val c: String? = null,
    @Json(name = "d") val d: String? = null,
)
