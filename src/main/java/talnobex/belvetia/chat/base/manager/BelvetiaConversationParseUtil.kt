/*
 * Extracts preview text from an IM SDK message; null gives an empty string.
 */
package talnobex.belvetia.chat.base.manager

import com.tencent.imsdk.v2.V2TIMMessage

object BelvetiaConversationParseUtil {
    fun getContent(lastMessage: V2TIMMessage?): String {
        if (lastMessage == null ) return ""
        // Custom payload bytes are decoded as UTF-8; text messages use their text element instead,
        // and any other type yields an empty string.
        val content = if(lastMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM)String(lastMessage.customElem.data, Charsets.UTF_8) else ""
        return if(lastMessage.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            lastMessage.textElem.text
        }else {
            content
        }
    }

}
