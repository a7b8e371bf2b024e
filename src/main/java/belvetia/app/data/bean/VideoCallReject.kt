package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Refuses (or hangs up) a video call: a user, b the other user, c extra type, d content, e room id, f type.
 */
data class VideoCallReject(
    @Json(name = "a") var a: Long,
    @Json(name = "b") var b: Long,
    @Json(name = "c") var c: Int,
    @Json(name = "d") var d: String?,
    @Json(name = "e") var e: String,
    @Json(name = "f") var f: Int
)
