/*
 * Holds one immutable record of owner and room ids, an integer room type, optional content and a
 * required log tag.
 */
package belvetia.chat.room.message.bean

data class BelvetiaChatMsgCloseRoomBean(
    val ownerId: Long,
    val roomId: Long,
    val roomType: Int,
    val content: String?,
    val roomLogTag: String
) {
    override fun toString(): String =
        "BelvetiaChatMsgCloseRoomBean(ownerId=" + ownerId + ", roomId=" + roomId + ", roomType=" +
            roomType + ", content=" + content + ", roomLogTag=" + roomLogTag + ")"
}
