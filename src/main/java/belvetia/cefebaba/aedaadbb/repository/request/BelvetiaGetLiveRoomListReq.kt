/*
 * Request for one page of live rooms; Gson writes its fields under the short keys a, b and c.
 */
package belvetia.cefebaba.aedaadbb.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaGetLiveRoomListReq (
    @SerializedName("a")
    val cursor: Long,
    @SerializedName("b")
    val pageSize: Int,
    @SerializedName("c")
    val pageNo: Int
)
