package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * One join condition: a is 1 wealth or 2 charm, b the level code, c its label.
 */
data class FamilySettingApplyRepo(
    @Json(name = "a") var a: Int,
    @Json(name = "b") var b: String?,
    @Json(name = "c") var c: String?
)
