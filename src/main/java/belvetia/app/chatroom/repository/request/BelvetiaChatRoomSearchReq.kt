/*
 * Immutable request pairing a user id with the room id being searched for.
 */
package belvetia.app.chatroom.repository.request

data class BelvetiaChatRoomSearchReq (val userId: Long, val searchRoomId: Long)
