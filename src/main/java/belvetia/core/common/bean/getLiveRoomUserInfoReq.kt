package belvetia.core.common.bean

import com.squareup.moshi.Json

/**
 * Asks for a user's card inside a live room.
 */
data class getLiveRoomUserInfoReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var anchorId: Long,
    @Json(name = "c") var targetUserId: Long
)
