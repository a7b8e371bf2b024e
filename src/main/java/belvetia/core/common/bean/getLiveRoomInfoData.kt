package belvetia.core.common.bean

/**
 * A live room as seen by a viewer: a play url, b IM group, c/d anchor name and avatar, e followed,
 * f notice line, g-j share link (url, title, text, image), k wealth level, l vip level, m ride
 * animation, n entry background, o entry text.
 */
data class getLiveRoomInfoData(
    var a: String? = null,
    var b: String? = null,
    var c: String? = null,
    var d: String? = null,
    var e: Boolean = false,
    var f: String? = null,
    var g: String? = null,
    var h: String? = null,
    var i: String? = null,
    var j: String? = null,
    var k: Long = 0,
    var l: Int = 0,
    var m: String? = null,
    var n: String? = null,
    var o: String? = null
)
