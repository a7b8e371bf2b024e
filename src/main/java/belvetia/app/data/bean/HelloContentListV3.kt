/*
 * Moshi model of the user's greeting lists, grouped by a-, b- and c-prefixed keys. Only b1
 * defaults to an empty list instead of null, so helloContentList never returns null, while a1 and
 * c1 need null checks. The property named e is read from JSON key k, not key e.
 */
package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * 我的招呼语列表：a 语音，b 图片/视频，c 文字（1 列表，2 最大条数，3 上限提示）。
 */
data class HelloContentListV3(
    @Json(name = "a1") val a1: List<UserHelloContentVoV3>? = null,
    @Json(name = "a2") val a2: Int = 0,
    @Json(name = "a3") val a3: String = "",
    @Json(name = "b1") val b1: List<UserHelloContentVoV3> = emptyList(),
    @Json(name = "b2") val b2: Int = 0,
    @Json(name = "b3") val b3: String = "",
    @Json(name = "c1") val c1: List<UserHelloContentVoV3>? = null,
    @Json(name = "c2") val c2: Int = 0,
    @Json(name = "c3") val c3: String = "",
    @Json(name = "d") val voiceStatus: String? = null,
    @Json(name = "e") val photoStatus: String? = null,
    @Json(name = "f") val textStatus: String? = null,
    @Json(name = "g") val hiPaiInfo: HiPaiInfo? = null,
    @Json(name = "h") val introHtml: String? = null,
    @Json(name = "i") val helloImageTipsList: List<String>? = null,
    @Json(name = "j") val helloVoiceTipsList: List<String>? = null,
    @Json(name = "k") val e: UserHelloContentVoV3? = null,
    @Json(name = "l") val helloTextTipsList: List<String>? = null
) {
    /**
     * These aliases read b1, b2 and b3 on each call and are not constructor properties, so copy
     * and equals ignore them.
     */
    val helloContentList: List<UserHelloContentVoV3> get() = b1
    val maxNumPhoto: Int get() = b2
    val maxNumTip: String get() = b3

    /**
     * Holds the object under key g, with its single title read from key a.
     */
    data class HiPaiInfo(
        @Json(name = "a") val title: String? = null
    )
}
