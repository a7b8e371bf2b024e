package belvetia.core.common.bean

import java.io.Serializable

/**
 * A live room of the home list: a anchor id, b name, c cover, e location, f heat, g tag icon,
 * h level, i level icon; banner rows carry banner instead.
 */
data class getLiveRoomListBean(
    var a: Long = 0,
    var b: String? = null,
    var c: String? = null,
    var e: String? = null,
    var f: Long = 0,
    var g: String? = null,
    var h: Int = 0,
    var i: String? = null,
    var banner: MutableList<Any>? = null
) : Serializable
