package belvetia.app.data.bean

/**
 * The family card of a personal page: the family (familyId null when the user has none) or, for
 * the user's own page without a family, an invitation to join one.
 */
data class PersonFamilyInfo(
    var showFamily: Boolean = false,
    var familyId: String? = null,
    var familyName: String? = null,
    var familyImg: String? = null,
    var prestige: String? = null,
    var familyPro: String? = null,
    var memberNum: Int = 0,
    var level: String? = null,
    var plazaLevel: String? = null,
    var subTitle: String? = null,
    var playNum: String? = null
)
