/*
 * Liveness recheck request body, sending userId as "a" and token as "b".
 */
package belvetia.user.auth.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaLiveDetectReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val token:String
)
