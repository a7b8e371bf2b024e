package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 编辑资料的选项配置：单选项 a/d/e/h/i，身高体重区间 b/c，性格 f 与爱好 g 标签，j~q 为各项填写后的奖励文案。
 */
data class EditUserDetailInfo(
    @Json(name = "a") val a: EditInfoThree? = null,
    @Json(name = "b") val b: EditInfoTwo? = null,
    @Json(name = "c") val c: EditInfoTwo? = null,
    @Json(name = "d") val d: EditInfoThree? = null,
    @Json(name = "e") val e: EditInfoThree? = null,
    @Json(name = "f") val f: List<EditInfoOne>? = null,
    @Json(name = "g") val g: List<EditInfoOne>? = null,
    @Json(name = "h") val h: EditInfoThree? = null,
    @Json(name = "i") val i: EditInfoThree? = null,
    @Json(name = "j") val j: String? = null,
    @Json(name = "k") val k: String? = null,
    @Json(name = "l") val l: String? = null,
    @Json(name = "m") val m: String? = null,
    @Json(name = "n") val n: String? = null,
    @Json(name = "o") val o: String? = null,
    @Json(name = "p") val p: String? = null,
    @Json(name = "q") val q: String? = null
)
