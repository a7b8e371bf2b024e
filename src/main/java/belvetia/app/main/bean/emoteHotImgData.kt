package belvetia.app.main.bean

import java.io.Serializable

/**
 * One hot emote (GIF) of the face panel.
 */
data class emoteHotImgData(
    var a: String? = null,
    var id: Long = 0L,
    var b: String? = null,
    var e: Int = 0,
    var type: Int = 0,
    var url: String? = null
) : Serializable
