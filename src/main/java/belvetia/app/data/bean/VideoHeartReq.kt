package belvetia.app.data.bean

import com.squareup.moshi.Json

data class VideoHeartReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var targetUserId: Long,
    @Json(name = "c") var roomId: Int,
    @Json(name = "d") var type: String?,
    @Json(name = "e") var videoRoomId: String?,
) {
    /** When the call started (ms), kept with the stored hang-up info. */
    var startTime: Long = 0

    val callType: Int get() = roomId

    val callId: String? get() = type
}
