package belvetia.app.data.bean

/**
 * Intimacy of the user with one peer, cached per conversation: a peer id, b intimacy (0 none).
 */
data class IntimacyLevelInfo(
    var a: Long = 0L,
    var b: Long = 0L,
    /** Unread flag of the conversation. */
    var o: Boolean? = null,
)
