/*
 * Immutable request with a single user id field, compared by value as a data class.
 */
package belvetia.app.chatroom.repository.request

data class BelvetiaChatRoomSearchHistoryReq(
    val userId: Long
)
