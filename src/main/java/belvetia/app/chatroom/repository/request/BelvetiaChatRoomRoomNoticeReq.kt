/*
 * Request wrapping one room id, which Gson serializes under the key "a".
 */
package belvetia.app.chatroom.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaChatRoomRoomNoticeReq(
    @SerializedName("a") val roomId: Long
)
