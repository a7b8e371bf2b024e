package belvetia.base.library.bean

/**
 * Something two family members did together, with the links it opens.
 */
data class familyTogetherBean3(
    var text: String? = null,
    var titleColor: String? = null,
    var backgroundColor: String? = null,
    var avatar: String? = null,
    var image: String? = null,
    var number: Int = 0,
    var isPrimary: Boolean = false,
    var primaryLink: Link = Link(),
    var secondaryLink: Link = Link()
) {
    data class Link(
        var page: Int = 0,
        var url: String? = null
    )
}
