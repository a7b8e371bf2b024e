/*
 * Shows a close-room chat message by copying its content into the row's tvContent.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import belvetia.chat.room.message.bean.BelvetiaChatMsgCloseRoomBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgCloseRoomBinding as ModuleChatroomItemChatMsgCloseRoomBinding

class BelvetiaChatMsgCloseRoomViewHolder {

  /**
   * The block under let runs even when the cast fails, so any other data type sets tvContent's
   * text to null.
   */
  fun convertItem(binding: ModuleChatroomItemChatMsgCloseRoomBinding, item: BelvetiaChatRoomMsgBean) {
    (item.data as? BelvetiaChatMsgCloseRoomBean).let { msg ->
      binding.tvContent.text = msg?.content
    }

  }

}
