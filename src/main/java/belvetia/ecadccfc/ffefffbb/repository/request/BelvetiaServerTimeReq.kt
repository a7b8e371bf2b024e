/*
 * Request body for the server time call; gson sends userId under the JSON key "a".
 */
package belvetia.ecadccfc.ffefffbb.repository.request

import com.google.gson.annotations.SerializedName

data class BelvetiaServerTimeReq(
    @SerializedName("a")
    val userId: Long
)
