package belvetia.chatroom.gift.bean

import com.squareup.moshi.Json

data class GiftItemInfoBean(
    @Json(name = "a") val a: Int,
    @Json(name = "b") val b: String?,
    @Json(name = "c") val c: Long,
    @Json(name = "d") val d: String?,
    @Json(name = "e") val e: String?,
    @Json(name = "f") val f: Long,
    @Json(name = "g") val g: String?,
    @Json(name = "h") val h: String?,
    @Json(name = "i") val i: Int,
    @Json(name = "j") val j: String?,
    @Json(name = "k") val k: Boolean,
)
