package belvetia.app.data.bean

/**
 * An operation slot above the family chat input: a icon, b text, c link, d badge, e page, f extra.
 */
data class FamilyChatActiveData(
    var a: String? = null,
    var b: String? = null,
    var c: String? = null,
    var d: Boolean = false,
    var e: Int = 0,
    var f: JumpInfo? = null
)
