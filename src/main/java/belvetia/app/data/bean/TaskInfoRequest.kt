/*
 * Moshi-mapped request of a Long and an Int; userId reads back a.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class TaskInfoRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
) {
    val userId: Long get() = a
}
