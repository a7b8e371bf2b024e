package belvetia.voiceroom.main.repository.request

/**
 * rankId is the rank list type, cycleType the date range (day/week/...). Set after construction.
 */
class BelvetiaChatRoomRankReq(
    var userId: Long = 0,
    var roomId: Long = 0,
    var rankId: Int = 0,
    var cycleType: Int = 0,
    var pageNo: Int = 1
)
