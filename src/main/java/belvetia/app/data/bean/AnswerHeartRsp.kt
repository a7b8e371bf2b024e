package belvetia.app.data.bean

/**
 * Heartbeat answer of a running call: tips, b cost text, c rate per minute.
 */
data class AnswerHeartRsp(
    var tips: String? = null,
    var b: String? = null,
    var c: Long = 0
)
