/*
 * Moshi model reading type, name, label and description from keys a, b, c and e, so no property is
 * mapped to key d.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class DiscountSwitch(
    @Json(name = "a") val type:String,
    @Json(name = "b") val name:String,
    @Json(name = "c") val label:String,
    @Json(name = "e") val description:String

)
