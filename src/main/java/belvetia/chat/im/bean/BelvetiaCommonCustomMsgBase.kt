/*
 * Carries a custom IM message's type and content strings, a history flag, an id and the source SDK
 * message.
 */
package belvetia.chat.im.bean

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * des : 上游自定义消息
 */
class BelvetiaCommonCustomMsgBase : BelvetiaIMMsgBase() {
    var msgType: String = ""
    var msgContent: String = ""
    var isHistoryMsg: Boolean = false
    var message: V2TIMMessage? = null
    var msgId: String = ""
}
