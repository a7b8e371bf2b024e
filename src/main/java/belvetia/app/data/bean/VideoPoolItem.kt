package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * One video of a pool: the user, the video and the order that a discounted call uses.
 */
data class VideoPoolItem(
    @Json(name = "a") var userId: Long = 0,
    @Json(name = "b") var orderSource: String? = null,
    @Json(name = "c") var orderId: Long = 0,
    @Json(name = "d") var roomId: Long = 0,
    @Json(name = "e") var orderType: String? = null,
    @Json(name = "f") var nickName: String? = null,
    @Json(name = "g") var avatar: String? = null,
    @Json(name = "h") var photo: String? = null,
    @Json(name = "i") var videoUrl: String? = null,
    @Json(name = "j") var price: Int = 0,
    @Json(name = "k") var online: Boolean = false,
    @Json(name = "l") var location: String? = null,
    @Json(name = "m") var hotTag: String? = null,
    @Json(name = "n") var level: Int = 0,
    @Json(name = "o") var followed: Boolean = false,
    @Json(name = "p") var free: Boolean = false
) {
    val a get() = userId
    val b get() = orderSource
    val e get() = orderType
    val i get() = videoUrl
    val id get() = userId
    val nickname get() = nickName
    val imageUrl get() = photo
    val isFollowed get() = followed

    /** Flips the follow flag after a follow or unfollow request succeeded. */
    fun updateStatus() {
        followed = !followed
    }
}
