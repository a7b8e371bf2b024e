/*
 * Fields for posting one chat room message, with optional @ targets.
 */
package talnobex.belvetia.ffbebece.adcffbeb.message.repsitory.request

data class BelvetiaChatRoomMessageReq(
    val roomId: Long,
    val userId: Long,
    val roomLogTag: String,
    val msgType: Int,
    val msgContent: String,
    val atTargetList: List<Any>?
)
