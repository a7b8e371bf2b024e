/*
 * A family's numeric id, group id and name, as in the room config.
 */
package belvetia.chatroom.room.bean

data class BelvetiaChatRoomFamilyInfoBean(val familyId: Long, val groupId: String, val familyName: String)
