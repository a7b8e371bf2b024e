/*
 * Pairs two user ids, which Gson serializes under the JSON keys a and b.
 */
package belvetia.app.data.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaRemoveBlackReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val targetUserId: Long
)
