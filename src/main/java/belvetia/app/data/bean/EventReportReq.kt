package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 后端点位上报（statistic/uploadEvent）：用户id、平台点位id、渠道、版本、设备id
 */
data class EventReportReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<Int>,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
)
