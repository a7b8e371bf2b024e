/*
 * Mutable data class of ten defaulted fields, so it builds with no arguments; unlike
 * ConfessionContent, receiverRevenue here is a String rather than a Long.
 */
package belvetia.app.data.bean

data class CustomGifdata(
    var gifUrl: String? = null,
    var emoteType: Int = 0,
    var expireTimestamp: Long = 0L,
    var expireTipStr: String? = null,
    var acceptButtonDesc: String? = null,
    var receiverContent: String? = null,
    var receiverContentJumpMap: HashMap<String,JumpInfo>? = null,
    var receiverHeader: String? = null,
    var receiverRevenue: String? = null,
    var desc: String? = null
)
