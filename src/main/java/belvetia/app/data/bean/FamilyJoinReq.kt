/*
 * Request to join a family, sent as the user id and the fields b, c and d under short keys.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class FamilyJoinReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Int,
    @Json(name = "d") val d: Long,
)
