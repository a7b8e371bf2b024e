/*
 * Room tips payload; Gson fills its nullable text from JSON key "a".
 */
package belvetia.chat.room.message.bean

import com.google.gson.annotations.SerializedName

data class BelvetiaChatMsgRoomTipsBean (
    @SerializedName("a")
    val msgContent : String?
)
