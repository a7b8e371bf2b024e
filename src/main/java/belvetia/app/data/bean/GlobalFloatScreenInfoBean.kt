package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName
import talnobex.belvetia.app.common.em.BelvetiaFloatScreenTypeEnum

/**
 * 全局飘屏（系统 IM 消息里的 body，用 Gson 解析）：左右两组头像、两行文字、背景特效、
 * 展示时长、可展示的页面和点击跳转。
 */
data class GlobalFloatScreenInfoBean(
    @SerializedName("a") val leftLayoutImg1: String? = null,
    @SerializedName("b") val leftLayoutImg2: String? = null,
    @SerializedName("c") val rightLayoutImg1: String? = null,
    @SerializedName("d") val rightLayoutImg2: String? = null,
    @SerializedName("e") val middleLayoutText1: String? = null,
    @SerializedName("f") val middleLayoutText2: String? = null,
    @SerializedName("g") val backgroundDisplayUrl: String = "",
    @SerializedName("h") val showTime: Long = 0,
    @SerializedName("i") val displayPlatePage: BelvetiaFloatScreenTypeEnum? = null,
    @SerializedName("j") val displayPlatePageMulti: List<BelvetiaFloatScreenTypeEnum>? = null,
    @SerializedName("k") val globalJumpConfig: JumpInfo? = null,
    @SerializedName("l") val title: String? = null
)
