package belvetia.app.data.bean

/**
 * Members found by a member search: a the members.
 */
data class FamilyMemberListRepo(
    var a: List<FamilyMemberItem>? = null
) {
    val list: List<FamilyMemberItem>? get() = a
}
