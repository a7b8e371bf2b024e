package belvetia.app.data.bean

/**
 * Args of a family game card: the game room to join.
 */
data class FamilyGameJoinArgs(
    var gameType: Int = 0,
    var gameId: String? = null,
    var roomId: String? = null
)
