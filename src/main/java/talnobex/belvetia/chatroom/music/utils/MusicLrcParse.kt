package talnobex.belvetia.chatroom.music.utils

import belvetia.media.lyric.bean.BelvetiaLrcEntry as LrcEntry
import java.io.File

/**
 * Parses an LRC lyric file: every "[mm:ss.xx]text" line gives one entry (a line with several time
 * tags gives one entry per tag); the result is sorted by time. Null or unreadable files give null.
 */
class MusicLrcParse {

    private val timeTag = Regex("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]")

    fun parseLrc(lrcFile: File?): List<LrcEntry>? {
        if (lrcFile == null || !lrcFile.exists()) return null
        val lines = try {
            lrcFile.readLines()
        } catch (e: Exception) {
            return null
        }
        val entries = ArrayList<LrcEntry>()
        for (line in lines) {
            val tags = timeTag.findAll(line).toList()
            if (tags.isEmpty()) continue
            val text = line.substring(tags.last().range.last + 1).trim()
            for (tag in tags) {
                val min = tag.groupValues[1].toLong()
                val sec = tag.groupValues[2].toLong()
                val fraction = tag.groupValues[3]
                // "xx" is hundredths, "xxx" milliseconds
                val ms = when (fraction.length) {
                    0 -> 0L
                    1 -> fraction.toLong() * 100
                    2 -> fraction.toLong() * 10
                    else -> fraction.take(3).toLong()
                }
                entries.add(LrcEntry(min * 60_000 + sec * 1000 + ms, text))
            }
        }
        entries.sortBy { it.time }
        return entries
    }
}
