package belvetia.base.common.bean

/**
 * An online member of a family: a user id, c avatar, f where they are.
 */
data class getFamilyOnlineListBean(
    var a: Long = 0,
    var c: String? = null,
    var f: Int = 0
)
