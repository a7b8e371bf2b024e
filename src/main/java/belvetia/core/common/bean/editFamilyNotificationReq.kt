/*
 * A request body of a long a and optional strings b and c.
 */
package belvetia.core.common.bean

import com.squareup.moshi.Json

data class editFamilyNotificationReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
)
