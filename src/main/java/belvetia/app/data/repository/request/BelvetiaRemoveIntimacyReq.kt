/*
 * Gson serializes the fields under keys a, b and c; blackUserList alone is var, so it can be
 * reassigned after construction.
 */
package belvetia.app.data.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaRemoveIntimacyReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val type: Int,
    @SerializedName("c") var blackUserList: List<String>
)
