package belvetia.app.data.bean

/**
 * Asks for the users of a speed-dating room.
 */
data class SpeedDatingVideoUserInfoReq(
    var roomId: String
)
