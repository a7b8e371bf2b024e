package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName

/**
 * 首页飘屏（IM 消息 body，用 Gson 解析）：头像、标题 s1 与内容 s2（及其富文本跳转表）、礼物图标、背景和点击跳转。
 */
data class FloatScreenInfo(
    @SerializedName("a") val userHeadImg: String? = null,
    @SerializedName("b") val s1: String? = null,
    @SerializedName("c") val s1JumpMap: Map<String, JumpInfo>? = null,
    @SerializedName("d") val s2: String? = null,
    @SerializedName("e") val s2JumpMap: Map<String, JumpInfo>? = null,
    @SerializedName("f") val icon: String? = null,
    @SerializedName("g") val backgroundImg: String? = null,
    @SerializedName("h") val globalJumpConfig: JumpInfo = JumpInfo()
)
