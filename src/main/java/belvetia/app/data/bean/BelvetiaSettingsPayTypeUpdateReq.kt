/*
 * Moshi body serializing id, sort and the payTypes list as keys a, b, c.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class BelvetiaSettingsPayTypeUpdateReq(

    @Json(name = "a")
    var id: Int,

    @Json(name = "b")
    var sort: Int,

    @Json(name = "c")
    var payTypes: List<String>
)
