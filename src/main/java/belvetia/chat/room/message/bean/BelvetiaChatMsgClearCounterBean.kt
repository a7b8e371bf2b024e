/*
 * Holds one immutable record of a type string, a target user id and optional content, compared by
 * value.
 */
package belvetia.chat.room.message.bean

data class BelvetiaChatMsgClearCounterBean(
    val msgType: String,
    val targetUserId: Long,
    val content: String?
) {
    override fun toString(): String =
        "BelvetiaChatMsgClearCounterBean(msgType=" + msgType + ", targetUserId=" + targetUserId +
            ", content=" + content + ")"
}
