package belvetia.app.data.bean

/**
 * Joins or leaves a speed-dating pool (type 7 video pool, 8 heart pool).
 */
data class SpeedDatingJoinPoolRequest(
    var userId: Long,
    var type: Int
)
