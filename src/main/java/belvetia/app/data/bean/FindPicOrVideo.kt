package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Sent under the short keys a, b and c: the viewer's id, the album owner's id and the kind (1 photos).
 */
data class FindPicOrVideo(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val otherId: Long,
    @Json(name = "c") val type: Int
)
