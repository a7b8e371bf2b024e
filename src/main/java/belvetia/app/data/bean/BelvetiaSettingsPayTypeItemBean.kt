/*
 * Moshi model of a pay type, read from JSON keys a to d; payName just returns name.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class BelvetiaSettingsPayTypeItemBean(

    @Json(name = "a")
    var id: Int,

    @Json(name = "b")
    var name: String,

    @Json(name = "c")
    val icon: String,

    @Json(name = "d")
    val desc: String
) {
    /** 支付方式名称 */
    val payName: String get() = name
}
