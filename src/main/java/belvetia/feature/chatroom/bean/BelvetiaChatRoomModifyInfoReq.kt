package belvetia.feature.chatroom.bean

/**
 * A room settings change: only the fields the caller sets are sent (gson leaves out nulls).
 */
class BelvetiaChatRoomModifyInfoReq(
    var userId: Long = 0,
    var roomId: Long = 0,
    var roomName: String? = null,
    var labelMain: String? = null,
    var labelSub: String? = null,
    var password: String? = null,
    var chatSwitch: Boolean? = null,
    var counterSwitch: Boolean? = null,
    var linkMicSwitch: Boolean? = null,
    var musicSwitch: Boolean? = null
)
