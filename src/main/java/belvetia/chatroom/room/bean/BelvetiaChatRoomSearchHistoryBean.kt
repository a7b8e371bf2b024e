/*
 * One browsed room, with its owner's sex and avatar and its status.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomSearchHistoryBean(
	val roomId: Int,
	val roomName: String,
	val roomCoverURL: String,
	val ownerSex: Int,
	val ownerHeadURI: String,
	val status: Int
)
