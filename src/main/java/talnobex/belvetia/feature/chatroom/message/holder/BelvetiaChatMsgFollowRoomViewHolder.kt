/*
 * Shows the user name of a follow-room chat message in the row's chatRoomUserName view.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgFollowBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgFollowRoomBinding as ModuleChatroomItemChatMsgFollowRoomBinding

class BelvetiaChatMsgFollowRoomViewHolder {

  /**
   * let is not null-guarded, so when data is null or of another type, chatRoomUserName is still
   * set, to null text, instead of keeping its old name.
   */
  fun convertItem(viewBinding: ModuleChatroomItemChatMsgFollowRoomBinding, item: BelvetiaChatRoomMsgBean) {
    (item.data as? BelvetiaChatMsgFollowBean).let { followRoomMsg ->
      viewBinding.chatRoomUserName.text = followRoomMsg?.userName
    }
  }

}
