package belvetia.app.data.bean

import com.squareup.moshi.Json

/**
 * Joins a family game room.
 */
data class FamilyGameJoinReq(
    @Json(name = "a") var userId: Long,
    @Json(name = "b") var gameType: Int,
    @Json(name = "c") var gameId: String,
    @Json(name = "d") var roomId: String
)
