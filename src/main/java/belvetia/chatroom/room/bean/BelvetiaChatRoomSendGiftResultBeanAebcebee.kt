package belvetia.chatroom.room.bean

import com.google.gson.annotations.SerializedName
import belvetia.fedcfade.eedebfdd.bean.BelvetiaGiftItemInfoBeanBeefcfbf

/**
 * JSON goldBalance is read into totalCoins, and giftItem into the nullable giftInfo.
 */
data class BelvetiaChatRoomSendGiftResultBeanAebcebee(
    var sendGiftId: Int = 0,
    @SerializedName("goldBalance")
    var totalCoins: Long,
    @SerializedName("giftItem")
    val giftInfo: BelvetiaGiftItemInfoBeanBeefcfbf?
)
