/*
 * Shared sender, group, timestamp and custom-data fields for message beans; msgElemType defaults
 * to the SDK text element type and the strings start empty.
 */
package belvetia.chat.im.bean

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * des : 业务层消息的基类
 */
open class BelvetiaIMMsgBase {
    var senderUid: String = ""
    var senderName: String = ""
    var senderAvatar: String = ""
    var msgElemType: Int = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
    //群IMid
    var msgGroupID: String = ""
    //消息时间戳
    var msgTimestamp: Long = 0
    // 自定义数据
    var msgCustomContent: String = ""


}
