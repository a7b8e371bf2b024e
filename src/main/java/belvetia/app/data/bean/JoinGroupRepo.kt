package belvetia.app.data.bean

/**
 * Answer of joining a family: b title, c text, d share card (a title, b text, c image), e link, groupId the IM group joined, dotInfo a tracking note.
 */
data class JoinGroupRepo(
    var b: String? = null,
    var c: String? = null,
    var d: ShareCard? = null,
    var e: String? = null,
    var groupId: String? = null,
    var dotInfo: String? = null
) {
    data class ShareCard(
        var a: String? = null,
        var b: String? = null,
        var c: String? = null
    )
}
