package belvetia.app.data.bean

/**
 * One gift of the family gift panel: a id, b name, c count held (backpack), d price, e icon, j gift type of the send request, k effect type (2 svga, 3 mp4), l effect path, m source (1 backpack), n wish gift flag,
 * p rule page, q wish guide background.
 */
data class FamilyGiftItem(
    var a: Int = 0,
    var b: String? = "",
    var c: Int = 0,
    var d: Int = 0,
    var e: String = "",
    var f: String? = "",
    var g: String? = "",
    var h: Long = 0,
    var i: Long = 0,
    var j: Long = 0,
    var k: Int = 0,
    var l: String? = "",
    var m: Int = 0,
    var n: Int = 0,
    var o: Int = 0,
    var p: String? = "",
    var q: String? = "",
    var r: Int = 0
)
