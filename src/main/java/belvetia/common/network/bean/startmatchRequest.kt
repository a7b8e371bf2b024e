package belvetia.common.network.bean

import com.squareup.moshi.Json

/**
 * Starts a quick (voice or video) match.
 */
data class startmatchRequest(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var callType: Int
)
