package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 首页完善资料任务：e 跳转页面类型，f 跳转链接。
 */
data class IndexTabCompleteInfoRepo(
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: String?
)
