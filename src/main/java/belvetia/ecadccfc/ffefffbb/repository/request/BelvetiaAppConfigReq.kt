/*
 * Request body that pairs a user id with a package name for Gson.
 */
package belvetia.ecadccfc.ffefffbb.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaAppConfigReq(
    @SerializedName("a")
    val userId: Long,
    @SerializedName("b")
    val pkgName: String
)
