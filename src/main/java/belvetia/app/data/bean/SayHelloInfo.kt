package belvetia.app.data.bean

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The settings-switch request: the user id, then one slot per switch; only the slot being
 * changed is set, the others stay null. Slot m carries the pay-type order update.
 */
data class SayHelloInfo(
    @Json(name = "a") val a: Long = 0,
    @Json(name = "b") val b: Int? = null,
    @Json(name = "c") val c: Int? = null,
    @Json(name = "d") val d: Int? = null,
    @Json(name = "e") val e: Int? = null,
    @Json(name = "f") val f: Int? = null,
    @Json(name = "g") val g: Int? = null,
    @Json(name = "h") val h: Int? = null,
    @Json(name = "i") val i: Int? = null,
    @Json(name = "j") val j: Int? = null,
    @Json(name = "k") val k: Int? = null,
    @Json(name = "l") val l: Int? = null,
    @Json(name = "m") val m: BelvetiaSettingsPayTypeUpdateReq? = null,
    @Json(name = "n") val n: Int? = null,
    @Json(name = "o") val o: Any? = null,
    @Json(name = "p") val p: Int? = null
) : Serializable
