/*
 * Request body: c_id is sent under key a and c_sex under key b.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class HelloContentAdviceListRequest(
    @Json(name = "a") val c_id: Long,
    @Json(name = "b") val c_sex: Int,
)
