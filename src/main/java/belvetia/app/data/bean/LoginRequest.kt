/*
 * Moshi body of twenty-one values whose keys "a" through "u" match the property names: a is a
 * Long, b and o are Ints, and the other eighteen are nullable strings. The numbers must always be
 * supplied, and under Moshi's default settings a null string is left out of the JSON.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class LoginRequest(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: Int,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: String?,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: String?,
    @Json(name = "m") val m: String?,
    @Json(name = "n") val n: String?,
    @Json(name = "o") val o: Int,
    @Json(name = "p") val p: String?,
    @Json(name = "q") val q: String?,
    @Json(name = "r") val r: String?,
    @Json(name = "s") val s: String?,
    @Json(name = "t") val t: String?,
    @Json(name = "u") val u: String?,
)
