/*
 * Request for the family chat page, sent under the short keys a and b.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class FamilyImPageInfoReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val b: String,
)
