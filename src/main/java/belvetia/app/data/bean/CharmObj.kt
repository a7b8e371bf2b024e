package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 女神补贴配置：c 是否在消息页显示女神补贴入口
 */
data class CharmObj(
    @Json(name = "c") val c: Boolean = false,
) : Serializable
