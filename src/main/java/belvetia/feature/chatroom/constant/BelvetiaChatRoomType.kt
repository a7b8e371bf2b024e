/*
 * Chat room kinds, each tied to an integer code: personal is 1 and public is 2.
 */
package belvetia.feature.chatroom.constant

enum class BelvetiaChatRoomType(val type: Int) {
    CHAT_ROOM_PERSONAL(1), CHAT_ROOM_PUBLIC(2)
}
