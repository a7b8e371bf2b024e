/*
 * Renders a rich-text chat row by passing the bean's content and jump map to
 * BelvetiaRichTextUtil.loadRichText, which writes into tvContent.
 */
package talnobex.belvetia.module.chatroom.message.holder

import belvetia.chat.room.message.bean.BelvetiaChatMsgRichTextBean
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRichTextBinding as ChatroomItemChatMsgRichTextBinding

class BelvetiaChatMsgRichTextViewHolder {
    fun convertItem(viewBinding: ChatroomItemChatMsgRichTextBinding, itemData: BelvetiaChatMsgRichTextBean) {
        // 20 dp is converted to pixels for the device density, and the remaining arguments are the
        // same for every row.
        BelvetiaRichTextUtil.loadRichText(
            viewBinding.tvContent,
            itemData.content,
            itemData.jumpMap,
            AppUtils.dip2px(20f),
            false,
            0,
            "语聊房"
        )
    }

}
