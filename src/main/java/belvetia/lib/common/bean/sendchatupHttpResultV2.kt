/*
 * Moshi body with seven fields under keys a to g; only groupId and outOfKc may be null.
 */
package belvetia.lib.common.bean

import com.squareup.moshi.Json

data class sendchatupHttpResultV2(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val userIds: List<Any?>,
    @Json(name = "c") val groupId: String?,
    @Json(name = "d") val msgId: String,
    @Json(name = "e") val type: Int,
    @Json(name = "f") val finish: Boolean,
    @Json(name = "g") val outOfKc: String?,
)
