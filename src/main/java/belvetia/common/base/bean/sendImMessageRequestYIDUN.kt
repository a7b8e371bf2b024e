package belvetia.common.base.bean

import com.squareup.moshi.Json

/**
 * Copy of a sent private message for the anti-spam check: from, to, uuid, content, type,
 * scene flag and the anti-spam token.
 */
data class sendImMessageRequestYIDUN(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Long,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
    @Json(name = "g") val g: String?,
)
