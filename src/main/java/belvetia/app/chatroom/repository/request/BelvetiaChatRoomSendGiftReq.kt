/*
 * Plain, non-data class, so instances compare by identity, and targetIdList stays mutable after
 * construction.
 */
package belvetia.app.chatroom.repository.request

class BelvetiaChatRoomSendGiftReq (
    val userId: Long,
    val roomId: Long,
    val roomLogTag: String,
    val giftId: Int,
    val giftNum: Int,
    val allMicTag: Int,
    val targetIdList: MutableList<Long>)
