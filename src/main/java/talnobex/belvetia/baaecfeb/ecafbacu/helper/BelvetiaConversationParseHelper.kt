package talnobex.belvetia.baaecfeb.ecafbacu.helper

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import belvetia.badabcfd.dbbfecad.bean.BelvetiaIMConversationBean
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Turns a conversation's last message into the conversation list's text and tips.
 */
class BelvetiaConversationParseHelper {

    /**
     * Text of the last message: the text itself, a custom message's data, or a tag for media.
     */
    fun parseConversation(conversation: BelvetiaIMConversationBean.Conversation?): String? {
        val lastMessage = conversation?.lastMessage ?: return null
        return when (lastMessage.elemType()) {
            V2TIMMessage.V2TIM_ELEM_TYPE_TEXT -> lastMessage.textElem()
            V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM -> lastMessage.customElem()?.data()?.toString(Charsets.UTF_8)
            V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE -> "[图片]"
            V2TIMMessage.V2TIM_ELEM_TYPE_SOUND -> "[语音]"
            V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO -> "[视频]"
            V2TIM_ELEM_TYPE_FACE -> "[动画表情]"
            else -> ""
        }
    }

    /**
     * The tip text, led by the icon at iconSize px when there is one.
     */
    fun buildTipsText(str: String?, icon: Drawable? = null, iconSize: Int = 0): CharSequence {
        val builder = SpannableStringBuilder()
        if (icon != null && iconSize > 0) {
            icon.setBounds(0, 0, iconSize, iconSize)
            builder.append(" ")
            builder.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(str ?: "")
        return builder
    }

    fun isSendFailedMsg(lastMessage: BelvetiaIMConversationBean.Conversation.LastMessage?): Boolean =
        lastMessage != null && lastMessage.status() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL

    /**
     * Custom messages (calls, gifts, cards) are shown in the unread colour like media tags.
     */
    fun specialTextColor(lastMessage: BelvetiaIMConversationBean.Conversation.LastMessage?): Boolean =
        lastMessage != null && lastMessage.elemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM

    private companion object {
        const val V2TIM_ELEM_TYPE_FACE = 8
    }
}
