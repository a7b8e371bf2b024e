/*
 * User identity fields; Gson writes them under the keys a to d instead of the property names.
 */
package belvetia.ffbebece.adcffbeb.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaChatRoomListDateReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val userName: String,
    @SerializedName("c")
    val userAvatar: String,
    @SerializedName("d")
    val userSex: Int,
)
