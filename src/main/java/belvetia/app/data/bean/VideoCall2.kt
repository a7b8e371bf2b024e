package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Call action request: caller, peer, action type, order/match id, discount type.
 */
data class VideoCall2(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var toUserId: Long,
    @Json(name = "c") var actionType: Int,
    @Json(name = "d") var orderId: String?,
    @Json(name = "e") var discountType: Int
) {
    /** The user id under its wire name, as the Java callers read it. */
    fun getA(): Long = userId
}
