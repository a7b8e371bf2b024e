/*
 * Holds one immutable chat-room record: a type string, an integer option code, room and user ids,
 * and optional text. Equality and copy come from the data class.
 */
package belvetia.chat.room.message.bean

data class BelvetiaChatMsgChangeAdminBean(
    val msgType: String,
    val optType: Int,
    val roomId: Long,
    val userId: Long,
    val content: String?,
    val altLabel: String? = null
) {
    /**
     * A null content or altLabel is written as the text null, and altLabel is null unless the
     * caller supplies it.
     */
    override fun toString(): String =
        "BelvetiaChatMsgChangeAdminBean(msgType=" + msgType + ", optType=" + optType + ", roomId=" +
            roomId + ", userId=" + userId + ", content=" + content + ", altLabel=" + altLabel + ")"
}
