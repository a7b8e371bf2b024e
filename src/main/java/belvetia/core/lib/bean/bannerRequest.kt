package belvetia.core.lib.bean

import com.squareup.moshi.Json

data class bannerRequest(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val b: String?,
) {
    /** The user id under its wire name, as the Java callers read it. */
    fun getA(): Long = userId
}
