/*
 * Immutable room id and password; verifyRoomPassword passes its verifyCode argument unchanged as
 * password.
 */
package belvetia.feature.chatroom.repository.request

data class BelvetiaChatRoomVerifyRoomPswReq(
    val roomId: Long,
    val password: String
)
