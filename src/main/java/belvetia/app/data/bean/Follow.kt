/*
 * Request for one user to follow several targets, keyed a and b for both Moshi and Gson.
 */
package belvetia.app.data.bean

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

data class Follow(
    @Json(name = "a") @SerializedName("a") val uid: Long,
    @Json(name = "b") @SerializedName("b") val tuids: List<Long>,
)
