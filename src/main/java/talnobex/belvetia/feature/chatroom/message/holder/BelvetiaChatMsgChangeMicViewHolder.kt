/*
 * Writes a change-mic chat message into its row by copying the message content into tvContent.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeMicBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgChangeMicBinding as ModuleChatroomItemChatMsgChangeMicBinding

class BelvetiaChatMsgChangeMicViewHolder {

  /**
   * let is not null-guarded, so data that is null or of another type still runs the block and sets
   * tvContent's text to null.
   */
  fun convertItem(viewBinding: ModuleChatroomItemChatMsgChangeMicBinding, item: BelvetiaChatRoomMsgBean) {
    (item.data as? BelvetiaChatMsgChangeMicBean).let { changeMicMsg ->
      viewBinding.tvContent.text = changeMicMsg?.content
    }
  }

}
