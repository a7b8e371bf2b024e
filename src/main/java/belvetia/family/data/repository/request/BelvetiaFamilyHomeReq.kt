/*
 * Request body whose homeId and content serialize under the JSON keys a and b.
 */
package belvetia.family.data.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaFamilyHomeReq(
    @SerializedName("a")
    val homeId: Long,
    @SerializedName("b")
    val content: String,
)
