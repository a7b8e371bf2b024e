package belvetia.app.data.bean

/**
 * An entry of the family chat's bottom bar: a action code (1-5), b icon, c text, d game args.
 */
data class FamilyChatBottomData(
    var a: Int = 0,
    var b: String? = null,
    var c: String? = null,
    var d: String = ""
)
