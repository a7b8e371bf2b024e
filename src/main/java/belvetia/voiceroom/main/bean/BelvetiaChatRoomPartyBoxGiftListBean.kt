package belvetia.voiceroom.main.bean

import belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxGiftBean

/**
 * What receiving a party box gave.
 */
data class BelvetiaChatRoomPartyBoxGiftListBean(
    val awardResultVoList: List<BelvetiaChatRoomPartyBoxGiftBean> = emptyList()
)
