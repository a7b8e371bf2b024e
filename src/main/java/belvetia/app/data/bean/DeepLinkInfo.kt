/*
 * Moshi-mapped jump type, jump URL and target id, each nullable and kept as a string.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class DeepLinkInfo(
    @Json(name = "jumpType") val jumpType: String?,
    @Json(name = "jumpUrl") val jumpUrl: String?,
    @Json(name = "targetId") val targetId: String?
)
