package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Family settings menu: role a (10 patriarch), cover b, sign c, join mode h with conditions i/k/l, names and review flags.
 */
data class FamilySettingRepo(
    @Json(name = "a") var a: Int = 0,
    @Json(name = "b") var b: String? = null,
    @Json(name = "c") var c: String? = null,
    @Json(name = "d") var d: Boolean = false,
    @Json(name = "e") var e: Int = 0,
    @Json(name = "f") var f: String? = null,
    @Json(name = "g") var g: Boolean = false,
    @Json(name = "h") var h: Int? = null,
    @Json(name = "i") var i: MutableList<FamilySettingApplyRepo>? = null,
    @Json(name = "j") var j: String? = null,
    @Json(name = "k") var k: List<FamilySettingApplyRepo>? = null,
    @Json(name = "l") var l: List<FamilySettingApplyRepo>? = null,
    @Json(name = "m") var m: String? = null,
    @Json(name = "n") var n: Boolean = false,
    @Json(name = "o") var o: Boolean = false
)
