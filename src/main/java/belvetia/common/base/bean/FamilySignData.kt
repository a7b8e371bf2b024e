package belvetia.common.base.bean

import com.squareup.moshi.Json

/**
 * 家族签到弹窗：a 标题文案，b 签到奖励文案
 */
data class FamilySignData(
    @Json(name = "a") val a: String = "",
    @Json(name = "b") val b: String = "",
)
