/*
 * Holds a user id, a type and a page, which Gson serializes under the keys a, b and c.
 */
package belvetia.app.data.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaRelationReq(
    @SerializedName("a") val userId: Long,
    @SerializedName("b") val type: Int,
    @SerializedName("c") val page: Int
)
