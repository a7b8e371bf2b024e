package belvetia.common.base.bean

/**
 * Sender info carried in a message's offline push data (ext JSON); icon is the sender's avatar.
 */
data class offUserInfobean(
    val sendUserId: String? = null,
    val groupId: String? = null,
    val receiverUserId: String? = null,
    val icon: String? = null,
)
