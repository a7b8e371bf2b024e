package belvetia.voiceroom.main.bean

import belvetia.feature.chatroom.bean.BelvetiaChatRoomUserInfoBean

/**
 * One page of a room user list.
 */
data class BelvetiaChatRoomUserListBean(
    val list: List<BelvetiaChatRoomUserInfoBean> = emptyList(),
    val hasMore: Boolean = false,
    val adminRuleH5Url: String? = null
)
