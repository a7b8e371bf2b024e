package belvetia.app.data.bean

/**
 * A live-room custom message: an untyped body and its type tag.
 */
data class LiveRoomMsg(
    var body: Any? = null,
    var type: String? = null
)
