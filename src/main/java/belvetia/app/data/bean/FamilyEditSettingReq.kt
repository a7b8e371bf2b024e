package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Edit of family settings; only the filled fields change (short keys a to h).
 */
data class FamilyEditSettingReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var familyId: String,
    @Json(name = "c") var icon: String?,
    @Json(name = "d") var sign: String?,
    @Json(name = "e") var joinType: Int?,
    @Json(name = "f") var joinLevels: List<FamilySettingApplyRepo>?,
    @Json(name = "g") var notDisturb: Boolean?,
    @Json(name = "h") var name: String?
)
