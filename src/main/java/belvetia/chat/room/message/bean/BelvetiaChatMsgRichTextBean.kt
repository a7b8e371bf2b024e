/*
 * Rich-text message payload; jumpMap is nullable, so a message without jump info carries null.
 */
package belvetia.chat.room.message.bean

import belvetia.app.data.bean.JumpInfo

data class BelvetiaChatMsgRichTextBean (
    // 消息类型
    val msgType : String,
    // 消息体
    val content : String,
    // 跳转信息
    val jumpMap : HashMap<String, JumpInfo>?
    )
