package talnobex.belvetia.module.chatroom.message.holder

import belvetia.module.chatroom.message.bean.BelvetiaChatMsgKickOutBean
import belvetia.module.chatroom.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.module.chatroom.databinding.ChatroomItemChatMsgKickOutBinding

/**
 *  踢人消息显示处理
 */
class BelvetiaChatMsgKickOutViewHolder {
    fun convertItem(viewBinding: ChatroomItemChatMsgKickOutBinding, item: BelvetiaChatRoomMsgBean) {
        // A missing or mismatched bean gives null, which blanks the text rather than keeping the
        // row's earlier content.
        val kickOutBean = item.data as? BelvetiaChatMsgKickOutBean
        viewBinding.tvContent.text = kickOutBean?.content
    }
}
