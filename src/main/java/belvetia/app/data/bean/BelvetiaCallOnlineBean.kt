/*
 * Moshi-mapped payload holding a title, content, bottom tip and a list of price options, with
 * every field nullable.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class BelvetiaCallOnlineBean(
    @Json(name = "title") val title: String?,
    @Json(name = "content") val content: String?,
    @Json(name = "priceOption") val priceOption: List<CallOnlineOption>?,
    @Json(name = "bottomTip") val bottomTip: String?,
)
