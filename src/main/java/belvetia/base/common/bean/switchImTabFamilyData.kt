package belvetia.base.common.bean

/**
 * The user's family as the chat tab shows it: b name, d cover, f IM group id.
 */
data class switchImTabFamilyData(
    var b: String? = null,
    var d: String? = null,
    var f: String? = null,
)
