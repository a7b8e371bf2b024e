package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Sends a family gift: a user, b family, c receiver type, d receivers, e gift id, f count,
 * g gift type, h times the same gift was sent in a row before this one.
 */
data class GiveFamilyGiftReq(
    @Json(name = "a") var a: Long,
    @Json(name = "b") var b: String,
    @Json(name = "c") var c: Int,
    @Json(name = "d") var d: List<Long>,
    @Json(name = "e") var e: Long,
    @Json(name = "f") var f: Int,
    @Json(name = "g") var g: Long,
    @Json(name = "h") var h: Int
) {
    val userId: Long get() = a
    val giftId: Long get() = e
}
