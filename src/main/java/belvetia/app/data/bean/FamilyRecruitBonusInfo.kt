package belvetia.app.data.bean

/**
 * A family offering a recruit bonus: b name, c avatar, e level, f sign, g active members, h bonus,
 * i time left.
 */
data class FamilyRecruitBonusInfo(
    var familyId: String = "",
    var recruitId: Long = 0,
    var b: String? = null,
    var c: String? = null,
    var e: String? = null,
    var f: String? = null,
    var g: String? = null,
    var h: String? = null,
    var i: String? = null
)
