/*
 * Mutable holder of nullable text and contact info, both null unless set.
 */
package belvetia.app.data.bean

data class ChatImWishWallCompleteMsg(
    var text: String? = null,
    var contactInfo: String? = null
)
