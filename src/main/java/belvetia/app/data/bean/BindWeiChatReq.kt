/*
 * A request body with keys a and b, where userId reads back field a.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class BindWeiChatReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
) {
    val userId: Long get() = a
}
