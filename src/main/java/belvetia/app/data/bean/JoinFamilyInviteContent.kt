/*
 * Five mutable, nullable strings, all null by default; the family id is kept as text, not as a
 * number.
 */
package belvetia.app.data.bean

data class JoinFamilyInviteContent(
    var name: String? = null,
    var desc: String? = null,
    var coverUrl: String? = null,
    var bottomText: String? = null,
    var familyIdStr: String? = null
)
