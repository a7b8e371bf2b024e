package belvetia.app.data.bean

import java.io.Serializable

/**
 * Result of a boy's speed-dating start: the matched user, if any.
 */
data class SpeedDatingResultBean(
    var matchResultInfo: MatchResultInfo? = null
) : Serializable {
    data class MatchResultInfo(
        var userId: Long = 0,
        var type: Int = 0
    ) : Serializable
}
