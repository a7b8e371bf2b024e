/*
 * Request body with a long a and an untyped list b whose elements may be null.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class IntimacyInfoRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: List<Any?>,
)
