/*
 * Moshi body of twenty-seven values whose JSON keys equal their property names, running from "a"
 * through "z" and then "aa": a is a Long, d, h, i, r and t are Ints, and the other twenty-one are
 * nullable strings. The numbers must always be given, while any string may be null and, under
 * Moshi's default settings, is then left out.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

data class ModifyUserInfo(
    @Json(name = "a") val a: Long,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: String?,
    @Json(name = "d") val d: Int,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: String?,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: Int,
    @Json(name = "i") val i: Int,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: String?,
    @Json(name = "l") val l: String?,
    @Json(name = "m") val m: String?,
    @Json(name = "n") val n: String?,
    @Json(name = "o") val o: String?,
    @Json(name = "p") val p: String?,
    @Json(name = "q") val q: String?,
    @Json(name = "r") val r: Int,
    @Json(name = "s") val s: String?,
    @Json(name = "t") val t: Int,
    @Json(name = "u") val u: String?,
    @Json(name = "v") val v: String?,
    @Json(name = "w") val w: String?,
    @Json(name = "x") val x: String?,
    @Json(name = "y") val y: String?,
    @Json(name = "z") val z: String?,
    @Json(name = "aa") val aa: String?,
)
