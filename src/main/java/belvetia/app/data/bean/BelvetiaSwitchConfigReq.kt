/*
 * Immutable Moshi body: id, name, value and scene serialize as JSON keys a to d.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class BelvetiaSwitchConfigReq(

    @Json(name = "a")
    val id: Long,

    @Json(name = "b")
    val name: String,

    @Json(name = "c")
    val value: String,

    @Json(name = "d")
    val scene: String
)
