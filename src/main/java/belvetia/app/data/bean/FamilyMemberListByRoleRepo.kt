package belvetia.app.data.bean

/**
 * Members grouped by role: a groups, b page, d member count, e the viewer's role.
 */
data class FamilyMemberListByRoleRepo(
    var a: List<Group>? = null,
    var b: Int = 1,
    var d: Int = 0,
    var e: Int = -1
) {
    val list: List<Group>? get() = a
    val current: Int get() = b
    val memberCount: Int get() = d
    val userType: Int get() = e

    /** A role group: b title, c members. */
    data class Group(
        var b: String? = null,
        var c: List<FamilyMemberItem>? = null
    ) {
        val title: String? get() = b
        val members: List<FamilyMemberItem>? get() = c
    }
}
