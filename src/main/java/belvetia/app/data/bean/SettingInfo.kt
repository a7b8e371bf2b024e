package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 设置信息（core/settingInfo）：绑定手机、隐私与消息开关、支付方式列表。
 */
data class SettingInfo(
    @Json(name = "g") val g: String = "",          // 当前绑定的手机号
    @Json(name = "k") val k: Int = 0,             // 匿名开关
    @Json(name = "l") val l: Int = 0,             // 专属家人个性化开关
    @Json(name = "m") val m: Int = 0,             // 系统消息开关
    @Json(name = "n") val n: Int = 0,             // 小秘书开关
    @Json(name = "o") val o: MutableList<belvetia.app.base.bean.BelvetiaSettingsPayTypeBean>?, // 支付方式
    @Json(name = "p") val p: Boolean = false,         // SVIP 消息勿扰
    @Json(name = "q") val q: String = "",          // 勿扰说明
    @Json(name = "r") val r: Int = 0,             // 系统小秘书开关
    @Json(name = "s") val s: Int = 0,             // 隐藏 VIP 图标开关
    @Json(name = "bindStatus") var bindStatus: Int = 0, // 1 已绑定手机
    @Json(name = "phone") val phone: String = ""
)
