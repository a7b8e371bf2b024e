/*
 * Follow message holding a user's name and id and a room id.
 */
package belvetia.ffbebece.adcffbeb.message.bean

data class BelvetiaChatMsgFollowBean(val userName: String, val roomId: Long, val userId: Long)
