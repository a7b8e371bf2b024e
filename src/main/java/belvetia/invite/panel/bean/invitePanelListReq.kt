package belvetia.invite.panel.bean

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * 家族邀请面板列表：用户id、关系类型（1/2/3 三个标签）、页码（Moshi 与 Gson 两个客户端都发 a、b、c）
 */
data class invitePanelListReq(
    @Json(name = "a") @SerializedName("a") val userId: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: Int,
)
