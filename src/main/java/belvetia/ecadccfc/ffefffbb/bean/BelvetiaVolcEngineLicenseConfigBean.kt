/*
 * Holds a nullable license string that Gson reads from a response.
 */
package belvetia.ecadccfc.ffefffbb.bean

import com.google.gson.annotations.SerializedName

data class BelvetiaVolcEngineLicenseConfigBean(
    @SerializedName("a")
    val license:String?,
)
