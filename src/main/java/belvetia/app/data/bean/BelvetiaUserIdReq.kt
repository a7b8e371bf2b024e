/*
 * Moshi body whose only field keeps its own name, userId, in JSON.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class BelvetiaUserIdReq(
    @Json(name = "userId")
    val userId: Long
)
