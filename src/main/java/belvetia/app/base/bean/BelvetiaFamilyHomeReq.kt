/*
 * Moshi request body; userId and source serialize under short JSON keys a and b.
 */
package belvetia.app.base.bean

import com.squareup.moshi.Json

data class BelvetiaFamilyHomeReq(
    @Json(name = "a") val userId: Long,
    @Json(name = "b") val source: String
) {
    override fun toString(): String = "BelvetiaFamilyHomeReq(a=$userId, b=$source)"
}
