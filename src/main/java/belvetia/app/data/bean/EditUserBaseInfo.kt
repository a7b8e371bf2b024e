package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 用户详细资料：情感状况、身高、体重、月收入、学历、性格、爱好、家乡、职业、体型、魅力部位、
 * 是否接受约会(m: 0 是 1 否)、居住情况、是否有孩子(o: 0 没有 1 有)、购房、购车、饮酒、抽烟、厨艺、对另一半的要求、交友目的。
 */
data class EditUserBaseInfo(
    @Json(name = "a") val a: String? = null,
    @Json(name = "b") val b: Int = 0,
    @Json(name = "c") val c: Int = 0,
    @Json(name = "d") val d: String? = null,
    @Json(name = "e") val e: String? = null,
    @Json(name = "f") val f: String? = null,
    @Json(name = "g") val g: String? = null,
    /** The star sign. */
    @Json(name = "h") val h: String? = null,
    @Json(name = "i") val i: String? = null,
    @Json(name = "j") val j: String? = null,
    @Json(name = "k") val k: String? = null,
    @Json(name = "l") val l: String? = null,
    @Json(name = "m") val m: Int = -1,
    @Json(name = "n") val n: String? = null,
    @Json(name = "o") val o: Int = -1,
    @Json(name = "p") val p: String? = null,
    @Json(name = "q") val q: String? = null,
    @Json(name = "r") val r: String? = null,
    @Json(name = "s") val s: String? = null,
    @Json(name = "t") val t: String? = null,
    @Json(name = "u") val u: String? = null,
    @Json(name = "v") val v: String? = null
) {
    /** The star sign, as the persona page reads it. */
    val star: String? get() = h
}
