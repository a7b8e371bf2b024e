package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 恋爱故事入口的一条：b、c 两人头像，g 进度（如 "#3/10"）或标题，h 内容，i 大图，j 封面，n 故事主页地址，o 标题。
 */
data class LoveStoryEnterInfoDetail(
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String?,
    @Json(name = "j") val j: String?,
    @Json(name = "n") val n: String?,
    @Json(name = "o") val o: String?
) : Serializable
