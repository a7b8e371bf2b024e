package belvetia.user.auth.repository.request

import com.squareup.moshi.Json

/**
 * Serialized under keys "a" and "b"; the property names themselves are not sent.
 */
data class BelvetiaLiveDetectReq(
    @Json(name = "a")
    val userId: Long,
    @Json(name = "b")
    val token:String
)
