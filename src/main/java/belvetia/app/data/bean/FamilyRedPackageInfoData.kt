package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 家族红包信息（getFamilyRedPackageInfo）：b 发红包人昵称，c 红包文案，d 红包图片，e 状态（0 可撤回）
 */
data class FamilyRedPackageInfoData(
    @Json(name = "b") val b: String = "",
    @Json(name = "c") val c: String = "",
    @Json(name = "d") val d: String = "",
    @Json(name = "e") val e: Int = 0,
)
