package belvetia.app.data.bean

/**
 * System line of a live room: a coloured title followed by the content.
 */
data class LiveRoomSystemMsg(
    var title: String = "",
    var content: String? = null,
    var contentColor: String? = null
)
