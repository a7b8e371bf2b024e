/*
 * Shows a server-wide reward message whose text arrives as HTML, recolored by the bean's fontColor
 * when one is given. Tapping the text opens the bean's jump config.
 */
package talnobex.belvetia.module.chatroom.message.holder

import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import belvetia.rewards.notice.bean.BelvetiaGlobalRewardsMsgBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRewardBinding as ChatroomItemChatMsgRewardBinding

class BelvetiaChatMsgRoomRewardViewHolder {
    fun convertItem(binding: ChatroomItemChatMsgRewardBinding, bean: BelvetiaChatRoomMsgBean) {
        val globalItem = bean.data as? BelvetiaGlobalRewardsMsgBean
        val content = globalItem?.html
        // Without a bean, or with empty html, the row is left untouched, including any click
        // handler set earlier.
        if (globalItem != null && !content.isNullOrEmpty()) {
            val fontColor = globalItem.fontColor
            if (!TextUtils.isEmpty(fontColor)) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
                // the exception is swallowed, so the old text color stays.
                try {
                    binding.chatRoomRewardContent.setTextColor(Color.parseColor(fontColor))
                } catch (e: IllegalArgumentException) {
                }
            }
            // This two-argument fromHtml needs API level 24 or later.
            val html: Spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            binding.chatRoomRewardContent.text = html
            binding.chatRoomRewardContent.click {
                BelvetiaRichTextUtil.doClickLogic(globalItem.globalJumpConfig, 9, "语聊房内全服消息，如抽奖")
            }
        }

    }
}
