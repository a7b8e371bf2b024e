/*
 * Mutable data class of twelve fields, each defaulted to null, 0 or 0L, so it can be created with
 * no arguments; receiverContentJumpMap maps string keys to JumpInfo values.
 */
package belvetia.app.data.bean

data class ConfessionContent(
    var gifUrl: String? = null,
    var emoteType: Int = 0,
    var expireTimestamp: Long = 0L,
    var expireTipStr: String? = null,
    var acceptButtonDesc: String? = null,
    var receiverContent: String? = null,
    var receiverContentJumpMap: HashMap<String,JumpInfo>? = null,
    var receiverHeader: String? = null,
    var receiverRevenue: Long? = null,
    var shortMsg: String? = null,
    var receiverShortStr: String? = null,
    var extJsonStr: String? = null
)
