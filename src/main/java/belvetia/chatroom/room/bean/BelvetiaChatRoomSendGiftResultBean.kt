/*
 * Result of sending a gift: the JSON key goldBalance fills totalCoins, and giftItem fills
 * giftInfo, which may be null.
 */
package belvetia.chatroom.room.bean

import com.google.gson.annotations.SerializedName
import belvetia.chatroom.gift.bean.GiftItemInfoBean
data class BelvetiaChatRoomSendGiftResultBean(
    var sendGiftId: Int = 0,
    @SerializedName("goldBalance")
    var totalCoins: Long,
    @SerializedName("giftItem")
    val giftInfo: GiftItemInfoBean?
)
