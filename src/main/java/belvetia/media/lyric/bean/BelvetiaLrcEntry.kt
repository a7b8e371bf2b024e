package belvetia.media.lyric.bean

/**
 * One lyric line: its start time in ms, the text, and whether it is the line being sung.
 */
data class BelvetiaLrcEntry(
    val time: Long,
    val lrc: String,
    var isPlaying: Boolean = false
)
