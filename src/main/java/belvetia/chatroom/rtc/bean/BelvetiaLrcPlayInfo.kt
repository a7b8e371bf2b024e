package belvetia.chatroom.rtc.bean

import com.google.gson.annotations.SerializedName

/**
 * The lyric progress the playing user puts on its audio frames (JSON with short keys a..g):
 * lyric = play time text, index = lyric line, progress = song id, text1/2/3 = song name, singer
 * and lyric file name, flag = a player command (0 none, 1 pause, 2 play, 3 refresh).
 * The receivers read the short names.
 */
data class BelvetiaLrcPlayInfo(
    @SerializedName("a") var lyric: String? = "",
    @SerializedName("b") var index: Int = 0,
    @SerializedName("c") var progress: Int = 0,
    @SerializedName("d") var text1: String? = "",
    @SerializedName("e") var text2: String? = "",
    @SerializedName("f") var text3: String? = "",
    @SerializedName("g") var flag: Int = 0
) {
    val a: String? get() = lyric
    val b: Int get() = index
    val c: Int get() = progress
    val d: String? get() = text1
    val e: String? get() = text2
    val f: String? get() = text3
    val g: Int get() = flag
}
