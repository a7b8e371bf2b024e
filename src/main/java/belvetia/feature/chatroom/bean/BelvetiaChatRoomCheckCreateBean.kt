package belvetia.feature.chatroom.bean

import belvetia.app.data.bean.ChatRoomCreateLabelInfo

/**
 * Whether the user may create a room: a positive roomId is the user's room already live; else the
 * three auth flags and family membership decide, and the labels fill the create dialog;
 * useProtocolH5Url is the room-use agreement page.
 */
data class BelvetiaChatRoomCheckCreateBean(
    val roomId: Long = 0,
    val roomType: Int = 0,
    val realNameAuth: Boolean = false,
    val phoneAuth: Boolean = false,
    val realPersonAuth: Boolean = false,
    val hasJoinFamily: Boolean = false,
    val createApplyH5Url: String? = null,
    val useProtocolH5Url: String? = null,
    val roomName: String? = null,
    val roomCover: String = "",
    val labelCfgList: MutableList<ChatRoomCreateLabelInfo> = ArrayList()
)
