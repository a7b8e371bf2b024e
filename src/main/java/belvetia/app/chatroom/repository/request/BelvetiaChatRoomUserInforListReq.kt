/*
 * Paged request whose user id, type and page Gson serializes under the keys "a", "b" and "c".
 */
package belvetia.app.chatroom.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaChatRoomUserInforListReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val type: Int,
    @SerializedName("c") val page: Int
)
