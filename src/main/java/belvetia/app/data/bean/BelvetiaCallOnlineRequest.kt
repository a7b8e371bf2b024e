/*
 * Moshi request body holding a nullable target id and a nullable integer price.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class BelvetiaCallOnlineRequest(
    @Json(name = "targetId") val targetId: Long?,
    @Json(name = "price") val price: Int?,
)
