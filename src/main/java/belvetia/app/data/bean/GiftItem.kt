package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * One gift of the gift panel: a = gift id (sent as "a:count"), isSelect = the panel position
 * selected now, c = name, d = icon name, e = gift type (2 closes the panel after sending),
 * f = effect version, price ("gold:diamond"), rank = position in the panel, newIcon = tag icon,
 * i = extra.
 */
data class GiftItem(
    @Json(name = "a") val a: String = "",
    @Json(name = "b") @get:JvmName("selectValue") @set:JvmName("selectValue") var isSelect: Int = 0,
    @Json(name = "c") val c: String = "",
    @Json(name = "d") val d: String = "",
    @Json(name = "e") val e: Int = 0,
    @Json(name = "f") val f: String = "",
    @Json(name = "g") val g: Int = 0,
    @Json(name = "h") val price: String = "",
    @Json(name = "i") val i: String? = null,
    @Json(name = "j") val rank: Int = 0,
    @Json(name = "k") val newIcon: String? = null,
) {
    /** The panel's form: position, selection, then the gift as the server lists it. */
    constructor(
        rank: Int, isSelect: Int, id: Long, icon: String?, name: String?, price: String?,
        effect: String?, type: Int, tag: String?, extra: String?
    ) : this(
        id.toString(), isSelect, name ?: "", icon ?: "", type, effect ?: "", type, price ?: "", extra, rank, tag
    )

    var imageUrlPrefix: String = ""

    val name: String get() = c

    val imageName: String get() = d

    val version: String get() = f

    val giftImg: String get() = imageUrlPrefix + imageName + ".png"

    fun isSelect(): Int = isSelect

    fun setSelect(position: Int) {
        isSelect = position
    }
}
