/*
 * Holds a text message's content, a history flag, an id and the source SDK message.
 */
package belvetia.chat.im.bean

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * des : 上游文本消息
 */
class BelvetiaCommonNormalMsgBase : BelvetiaIMMsgBase() {
    var textContent: String = ""
    var isHistoryMsg: Boolean = false
    var message: V2TIMMessage? = null
    var msgId: String = ""
}
