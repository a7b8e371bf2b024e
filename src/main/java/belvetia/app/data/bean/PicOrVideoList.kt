package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 某人相册（core 的图片列表接口）：list 图片名或完整地址，prefix 不带 http 的图片名前要加的地址前缀。
 */
data class PicOrVideoList(
    @Json(name = "a") val list: List<String?>? = null,
    @Json(name = "b") val prefix: String? = null
) : Serializable
