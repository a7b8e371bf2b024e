package belvetia.feature.chatroom.repository.request

/**
 * The plain room request: who asks and for which room. The fields are set after construction.
 */
class BelvetiaChatRoomBaseReq(
    var userId: Long = 0,
    var roomId: Long = 0,
    var roomLogTag: String? = null
)
