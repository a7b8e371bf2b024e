package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Accepts or refuses a join application.
 */
data class AuditJoinFamilyReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var auditResult: Int,
    @Json(name = "d") var beAuditUserId: Long,
    @Json(name = "e") var joinId: Long
)
