package belvetia.app.data.bean

/**
 * A family as listed on the family plaza, found by search, or as the user's own family card.
 */
data class FamilyTabInfo(
    var id: String? = null,
    var icon: String? = null,
    var name: String? = null,
    var level: String? = null,
    var levelIcon: String? = null,
    var memberCount: String? = null,
    var prestige: String? = null,
    var sign: String? = null,
    var tags: List<String>? = null,
    var hotIcon: String? = null,
    var imageUrl: String? = null,
    var levelCode: String? = null,
    var memberNum: String? = null,
    var displayId: String? = null,
    var familyId: String? = null,
    var familyAvatar: String? = null,
    var familyName: String? = null,
    var familyLevel: String? = null,
    var familySign: String? = null,
    var peopleNum: String? = null,
    var prestigeNum: String? = null
)
