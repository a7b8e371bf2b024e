package belvetia.core.lib.bean

import belvetia.app.data.bean.ImTabChatRoomInfo
import belvetia.app.data.bean.SwitchTabGoddessMall
import belvetia.base.common.bean.switchImTabFamilyData

/**
 * Answer of the chat tab switch request: a force the recommend dialog, b show the coin red
 * packet, c show the good-sister entry, d family, e goddess mall, f intimacy bound of the
 * clean-messages option, g banners, h recommended chat room.
 */
data class switchImTabData(
    var a: Boolean = false,
    var b: Boolean = false,
    var c: Boolean = false,
    var d: switchImTabFamilyData? = null,
    var e: SwitchTabGoddessMall? = null,
    var f: Long = 30,
    var g: List<Any>? = null,
    var h: ImTabChatRoomInfo? = null,
)
