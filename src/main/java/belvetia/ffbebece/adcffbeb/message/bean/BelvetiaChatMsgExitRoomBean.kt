/*
 * Exit-room message for one user and room, with an exit type.
 */
package belvetia.ffbebece.adcffbeb.message.bean

data class BelvetiaChatMsgExitRoomBean(val msgType: String, val content: String, val roomId: Long, val title: String,
                                              val userId: Long, val exitType: Int)
