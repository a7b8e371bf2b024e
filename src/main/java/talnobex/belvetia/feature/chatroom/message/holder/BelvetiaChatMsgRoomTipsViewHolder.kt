/*
 * Shows a room-tips message by copying the bean's msgContent into the row's only text view, with
 * no click handling or user header.
 */
package talnobex.belvetia.feature.chatroom.message.holder

import belvetia.chat.room.message.bean.BelvetiaChatMsgRoomTipsBean

import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomTipsBinding

class BelvetiaChatMsgRoomTipsViewHolder {

    fun convertItem(
        viewBinding: LljytcblChatroomItemChatMsgRoomTipsBinding,
        itemBean: BelvetiaChatMsgRoomTipsBean
    ) {
        viewBinding.tvContent.text = itemBean.msgContent
    }
}
