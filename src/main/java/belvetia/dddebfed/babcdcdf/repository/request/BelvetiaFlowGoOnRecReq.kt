/*
 * Request body carrying the user id, serialized by Gson under a short key.
 */
package belvetia.dddebfed.babcdcdf.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaFlowGoOnRecReq(
    /**
     * 用户ID
     */
    @SerializedName("a")
    val userId: Long
)
