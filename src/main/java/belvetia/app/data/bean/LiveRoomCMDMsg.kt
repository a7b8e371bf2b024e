package belvetia.app.data.bean

/**
 * Command to one user of a live room (type 2: a dialog with title and content).
 */
data class LiveRoomCMDMsg(
    var type: Int = 0,
    var targetUserId: Long = 0,
    var title: String? = null,
    var content: String? = null
)
