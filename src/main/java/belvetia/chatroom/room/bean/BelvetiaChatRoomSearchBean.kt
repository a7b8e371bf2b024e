/*
 * One room in search results: id, name, cover and status code.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomSearchBean(
	val roomId: Long,
	val roomName: String,
	val roomCover: String,
	val roomStatus: Int
)
