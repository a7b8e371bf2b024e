/*
 * Shows a kick-out notice by putting the bean's content into the row's single text view.
 */
package talnobex.belvetia.module.chatroom.message.holder

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgKickOutBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgKickOutBinding as ChatroomItemChatMsgKickOutBinding

/**
 *  踢人消息显示处理
 */
class BelvetiaChatMsgKickOutViewHolder {
    fun convertItem(viewBinding: ChatroomItemChatMsgKickOutBinding, item: BelvetiaChatRoomMsgBean) {
        val kickOutBean = item.data as? BelvetiaChatMsgKickOutBean
        // If data is not a kick-out bean, the value is null, which empties the text view.
        viewBinding.tvContent.text = kickOutBean?.content
    }
}
