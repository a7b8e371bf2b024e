/*
 * A user's self-introduction: signature, three labels, head image, description and user id, which
 * defaults to 0.
 */
package belvetia.app.data.bean

data class FamilyOneSelfBean(
    var signature: String? = null,
    var label1: String? = null,
    var label2: String? = null,
    var label3: String? = null,
    var headUrl: String? = null,
    var desc: String? = null,
    var userId: Long = 0L
)
