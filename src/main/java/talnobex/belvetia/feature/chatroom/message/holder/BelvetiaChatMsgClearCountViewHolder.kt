/*
 * Fills a clear-counter chat row by putting the message content into tvContent.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import belvetia.chat.room.message.bean.BelvetiaChatMsgClearCounterBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgClearCounterBinding as ModuleChatroomItemChatMsgClearCounterBinding

class BelvetiaChatMsgClearCountViewHolder {

  /**
   * When data is not a clear-counter bean the cast gives null and let still runs, so tvContent
   * gets null text rather than keeping its previous value.
   */
  fun convertItem(viewBinding: ModuleChatroomItemChatMsgClearCounterBinding, item: BelvetiaChatRoomMsgBean) {
    (item.data as? BelvetiaChatMsgClearCounterBean).let { clearCountMsg ->
      viewBinding.tvContent.text = clearCountMsg?.content
    }
  }

}
