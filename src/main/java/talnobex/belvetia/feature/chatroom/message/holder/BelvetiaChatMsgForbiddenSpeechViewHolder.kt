/*
 * Shows a mute-user chat message in a forbidden-speech row by copying its content into tvContent.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatMsgMuteUserBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean

import talnobex.belvetia.feature.chatroom.databinding.ChatroomItemChatMsgForbiddenSpeechBinding as ModuleChatroomItemChatMsgForbiddenSpeechBinding

class BelvetiaChatMsgForbiddenSpeechViewHolder {

  /**
   * The safe cast yields null for other data types, and let still runs then, so tvContent's text
   * is overwritten with null instead of being left unchanged.
   */
  fun convertItem(viewBinding: ModuleChatroomItemChatMsgForbiddenSpeechBinding, item: BelvetiaChatRoomMsgBean) {
    (item.data as? BelvetiaChatMsgMuteUserBean).let { muteUserMsg ->
      viewBinding.tvContent.text = muteUserMsg?.content
    }
  }

}
