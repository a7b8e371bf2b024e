package belvetia.dbaeefbp.bacffffe.repository.request

import com.google.gson.annotations.SerializedName

/**
 * The user id is sent under the single key a.
 */
data class BelvetiaOssConfigReq(
    @SerializedName("a")
    val userId: Long
)
