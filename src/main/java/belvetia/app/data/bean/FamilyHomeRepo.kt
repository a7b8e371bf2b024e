package belvetia.app.data.bean

/**
 * The family home page: the viewer's role (-1 not a member, 10 patriarch), the family, its level,
 * chests, members, activity and links.
 */
data class FamilyHomeRepo(
    var role: Int = -1,
    var signReview: Boolean = false,
    var hasSigned: Boolean? = null,
    var familyInfo: FamilyHomeInfo? = null,
    var levInfo: FamilyHomeLevInfo? = null,
    var chestInfo: FamilyActiveChestInfo? = null,
    var memberList: MutableList<FamilyHomeMemberInfo>? = null,
    var activeInfo: FamilyActiveInfo? = null,
    var levUrl: String? = null,
    var rankUrl: String? = null,
    var prestigeUrl: String? = null,
    var chestMoreUrl: String? = null
)
