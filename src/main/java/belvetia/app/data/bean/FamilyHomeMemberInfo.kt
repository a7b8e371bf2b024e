package belvetia.app.data.bean

/**
 * A member shown on the family home page (role 10 patriarch, 20 and 30 officers).
 */
data class FamilyHomeMemberInfo(
    val userId: Long? = null,
    var avatar: String? = null,
    var role: Int = 0,
    var title: String? = null
)
