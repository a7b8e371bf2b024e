package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * 注册二次挽留弹窗配置：a 是否弹出，b 礼物提示，c 说明文字
 */
data class KeepPopupData(
    @Json(name = "a") val a: Boolean = false,
    @Json(name = "b") val b: String? = null,
    @Json(name = "c") val c: String? = null
) : Serializable {
    /** 是否弹出挽留弹窗 */
    val show: Boolean get() = a
}
