package belvetia.app.data.bean

/**
 * Name card of a family.
 */
data class FamilyHomeInfo(
    var familyId: String? = null,
    var familyNo: String? = null,
    var familyName: String? = null,
    var avatar: String? = null,
    var sign: String? = null,
    var prestige: String? = null,
    var rank: String? = null,
    var memberNum: Int = 0
)
