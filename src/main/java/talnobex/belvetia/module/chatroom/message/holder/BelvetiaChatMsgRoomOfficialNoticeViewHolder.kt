/*
 * Shows an official notice in the same layout used for room notices, but with a different fixed
 * title.
 */
package talnobex.belvetia.module.chatroom.message.holder

import android.graphics.Color
import belvetia.chat.room.message.bean.BelvetiaChatMsgRoomNoticeBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomNoticeBinding as ChatroomItemChatMsgRoomNoticeBinding

/**
 *  房间官方公告显示处理
 */
class BelvetiaChatMsgRoomOfficialNoticeViewHolder {
    fun convertItem(viewBinding: ChatroomItemChatMsgRoomNoticeBinding, itemBean: BelvetiaChatRoomMsgBean) {
        val roomNoticeBean = itemBean.data as? BelvetiaChatMsgRoomNoticeBean
        viewBinding.tvTitle.text = "系统提示："
        viewBinding.tvTitle.setTextColor(Color.parseColor("#FFFF91B8"))
        // Unlike the room notice, title and content share one color, and non-notice data empties
        // the content.
        viewBinding.tvContent.text = roomNoticeBean?.msgContent
        viewBinding.tvContent.setTextColor(Color.parseColor("#FFFF91B8"))
    }

}
