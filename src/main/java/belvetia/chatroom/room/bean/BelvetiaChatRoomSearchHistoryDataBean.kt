/*
 * The list of rooms the user has browsed.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomSearchHistoryDataBean(
	val browseList: List<BelvetiaChatRoomSearchHistoryBean>
)
