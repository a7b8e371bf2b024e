package belvetia.music.player.bean

/**
 * The room's music changed: the room and the song now to play (null = stop).
 */
data class BelvetiaChatRoomMusicPlayBean(
    val roomId: Long = 0,
    val musicInfoVo: BelvetiaChatRoomMusicItemBean? = null
)
