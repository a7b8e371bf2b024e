/*
 * Moshi-mapped request of two Long values; userId is a read-only alias of a.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class RewardCashRedReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
) {
    val userId: Long get() = a
}
