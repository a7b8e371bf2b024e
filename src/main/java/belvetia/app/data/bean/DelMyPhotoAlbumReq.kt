/*
 * Moshi request body mapping the user id and photo id to the JSON keys a and b.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class DelMyPhotoAlbumReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val photoId: Long
)
