/*
 * Mutable IM user summary whose fields default to empty strings and zero.
 */
package belvetia.badabcfd.dbbfecad.bean

class BelvetiaBasicsImUserInfo(
    var userName: String = "",
    var userId: String = "",
    var lastMsg: String = "",
    var unReadMsgCount: Int = 0
)
