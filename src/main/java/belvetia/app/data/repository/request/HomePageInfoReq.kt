/*
 * Gson-serialized pair of userId and targetId, written under keys a and b.
 */
package belvetia.app.data.repository.request

import com.google.gson.annotations.SerializedName

data class HomePageInfoReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val targetId: Long
)
