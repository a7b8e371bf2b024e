/*
 * Wraps one searched room under the JSON key voiceRoomInfo.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomSearchDataBean(
    val voiceRoomInfo: BelvetiaChatRoomSearchBean
)
