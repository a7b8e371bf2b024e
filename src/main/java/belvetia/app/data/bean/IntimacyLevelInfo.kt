package belvetia.app.data.bean

/**
 * Intimacy of the user with one peer, cached per conversation (core/batchUserInfoV2): a peer id, b intimacy (0 none),
 * o the peer online (the chat tab's "online first" sort).
 */
data class IntimacyLevelInfo(
    var a: Long = 0L,
    var b: Long = 0L,
    var o: Boolean? = null,
)
