package belvetia.feature.chatroom.bean

import belvetia.common.chatroom.bean.BelvetiaChatRoomMicInfoBean

/**
 * The room details returned on entering a room (and by the notice request): room identity,
 * owner, the caller's role, the switches, notices, the mic seats and what the audio room needs to
 * be entered.
 */
data class BelvetiaChatRoomEnterDetailsBean(
    val roomId: Long = 0,
    val roomType: Int = 0,
    val roomName: String = "",
    val roomCover: String = "",
    val roomBg: String = "",
    val roomLogTag: String = "",
    val ownerId: Long = 0,
    val groupId: String = "",
    // 当前用户在房间的角色 10 管理员 20 房主
    val roomUserRole: Int = 0,
    val isOver: Boolean = false,
    val isFollowRoom: Boolean = false,
    val chatSwitch: Boolean = false,
    val counterSwitch: Boolean = false,
    val linkMicSwitch: Boolean = false,
    val musicSwitch: Boolean = false,
    val passwordSwitch: Boolean = false,
    val officialNotice: String = "",
    val roomNotice: String = "",
    val micInfoList: List<BelvetiaChatRoomMicInfoBean> = emptyList(),
    // 音频房间（TRTC）进房参数
    val voiceRoomStr: String = "",
    val appId: Int = 0,
    val appSig: String = "",
    val privateKey: String = ""
)
