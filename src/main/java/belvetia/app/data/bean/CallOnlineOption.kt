package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * One time/price option of the call-online dialog; checked marks the chosen one.
 */
data class CallOnlineOption(
    @Json(name = "price") val price: Int,
    @Json(name = "descPrefix") val descPrefix: String?,
    @Json(name = "descSuffix") val descSuffix: String?,
    @Json(name = "cornerMark") val cornerMark: String?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "checked") var checked: Boolean,
)
