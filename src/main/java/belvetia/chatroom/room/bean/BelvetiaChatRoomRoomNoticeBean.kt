/*
 * A notice whose short JSON keys a, b and c fill the fields of the same names.
 */
package belvetia.chatroom.room.bean

import com.google.gson.annotations.SerializedName

data class BelvetiaChatRoomRoomNoticeBean(
    @SerializedName("a")
    val a: Boolean,
    @SerializedName("b")
    val b: Int,
    @SerializedName("c")
    val c: String
)
