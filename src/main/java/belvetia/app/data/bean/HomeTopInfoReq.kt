package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * 首页顶部菜单请求（core/inletListV2）
 */
data class HomeTopInfoReq(
    @Json(name = "a") @SerializedName("a") val userId: Long,
    @Json(name = "b") @SerializedName("b") val uiType: Long
)
