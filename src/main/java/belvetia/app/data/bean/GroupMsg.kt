package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Text message shown in the call page chat.
 */
data class GroupMsg(
    @Json(name = "a") var a: String,
    @Json(name = "b") var b: String,
    @Json(name = "c") var c: String?,
    @Json(name = "d") var d: String?,
    @Json(name = "e") var e: String,
    @Json(name = "f") var f: Int,
    @Json(name = "g") var g: Int,
    @Json(name = "h") var h: Int,
    @Json(name = "i") var i: Int,
    @Json(name = "j") var j: Int
)
