/*
 * Holds one immutable record whose five fields are all declared non-null: a type string, room id,
 * title, content and integer tip type.
 */
package belvetia.chat.room.message.bean

data class BelvetiaChatMsgCommonTipBean(
    val msgType: String,
    val roomId: Long,
    val title: String,
    val content: String,
    val tipType: Int
) {
    override fun toString(): String =
        "BelvetiaChatMsgCommonTipBean(msgType=" + msgType + ", roomId=" + roomId + ", title=" + title +
            ", content=" + content + ", tipType=" + tipType + ")"
}
