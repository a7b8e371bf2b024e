package belvetia.common.core.bean

/**
 * A guest seat of a live room: a user id (0 = empty), b avatar, d contribution.
 */
data class refreshLiveRoomBean(
    var a: Long = 0,
    var b: String? = null,
    var d: String? = null
)
