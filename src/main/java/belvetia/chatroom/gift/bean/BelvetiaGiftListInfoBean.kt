package belvetia.chatroom.gift.bean

import belvetia.chatroom.room.bean.BelvetiaChatRoomPlayMenuBean

/**
 * The gift panel: the user's coins, the hot / close / backpack gift lists, the send count options
 * and the play entries to insert into the hot list (key = position).
 */
data class BelvetiaGiftListInfoBean(
    val totalCoins: Long = 0,
    var hotGiftList: ArrayList<GiftItemInfoBean> = ArrayList(),
    val closeGiftList: ArrayList<GiftItemInfoBean> = ArrayList(),
    val backpackGiftList: ArrayList<GiftItemInfoBean> = ArrayList(),
    val multiOption: ArrayList<String>? = null,
    val playSortMap: Map<Int, BelvetiaChatRoomPlayMenuBean>? = null
)
