/*
 * Shows the text of a change-admin chat message by copying its content into the row's tvContent.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import belvetia.chat.room.message.bean.BelvetiaChatMsgChangeAdminBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgChangeAdminBinding as ModuleChatroomItemChatMsgChangeAdminBinding

class BelvetiaChatMsgChangeAdminViewHolder {

  /**
   * The safe cast gives null for any other data type, and let runs even then, so tvContent is set
   * to null text instead of keeping its old value.
   */
  fun convertItem(viewBinding: ModuleChatroomItemChatMsgChangeAdminBinding, item: BelvetiaChatRoomMsgBean) {
    (item.data as? BelvetiaChatMsgChangeAdminBean).let { changeAdminMsg ->
      viewBinding.tvContent.text = changeAdminMsg?.content
    }
  }

}
