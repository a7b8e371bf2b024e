/*
 * Moshi request body of six fields keyed a to f; only b and c may be null.
 */
package belvetia.library.common.bean

import com.squareup.moshi.Json

data class sendFamilyRedPackageReq(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: Int,
    @Json(name = "f") val f: Int,
)
