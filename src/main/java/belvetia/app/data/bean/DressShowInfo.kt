/*
 * Moshi model pairing name and url under JSON keys a and b.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class DressShowInfo(
    @Json(name = "a")
    val name: String,
    @Json(name = "b")
    val url: String
)
