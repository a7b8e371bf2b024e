package belvetia.app.data.bean

/**
 * The patriarch of a family.
 */
data class FamilyHomePatriarchInfo(
    var userId: Long? = null,
    var nickname: String? = null,
    var avatar: String? = null
)
