package belvetia.voiceroom.main.bean

import belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxBean

/**
 * The party boxes of a room, with the server time to count from and the rule page.
 */
data class BelvetiaChatRoomPartyBoxListBean(
    val currentTimeMillis: Long = 0,
    val ruleUrl: String = "",
    val partyBoxList: List<BelvetiaChatRoomPartyBoxBean> = emptyList()
)
