/*
 * A tab label and its integer value, used for emoji categories.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomBasicTabBean(val label: String, val value: Int)
