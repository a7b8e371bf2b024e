package belvetia.voiceroom.main.bean

import belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxGiftBeanBecfefac

/**
 * What receiving a party box gave.
 */
data class BelvetiaChatRoomPartyBoxGiftListBean(
    val awardResultVoList: List<BelvetiaChatRoomPartyBoxGiftBeanBecfefac> = emptyList()
)
