package belvetia.app.data.bean

/**
 * A user on a family's blacklist.
 */
data class FamilyBlacklistInfo(
    var userId: Long = 0,
    var nickname: String? = null,
    var avatar: String? = null,
    var age: String? = null,
    var gender: Int = 0
)
