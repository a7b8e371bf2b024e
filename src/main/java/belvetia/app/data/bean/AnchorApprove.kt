/*
 * A request body that maps user_code, upload_img and verify_video to JSON keys a, b and c.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class AnchorApprove(
    @Json(name = "a") val user_code: Long,
    @Json(name = "b") val upload_img: String?,
    @Json(name = "c") val verify_video: String?,
)
