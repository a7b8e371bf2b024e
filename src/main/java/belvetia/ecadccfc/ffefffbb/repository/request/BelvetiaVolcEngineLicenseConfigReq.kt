/*
 * Request body for the license config call; gson sends userId as "a" and the nullable packageName
 * as "b".
 */
package belvetia.ecadccfc.ffefffbb.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaVolcEngineLicenseConfigReq(
    @SerializedName("a")
    val userId:Long,
    @SerializedName("b")
    val packageName:String?
)
