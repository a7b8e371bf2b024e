package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * 首页顶部菜单结果：菜单列表和顶部 banner 图。
 */
data class HomeTopInfoRes(
    @Json(name = "a") @SerializedName("a") val menuList: MutableList<HomeTopInfo>? = null,
    @Json(name = "b") @SerializedName("b") val banner: banner? = null
)
