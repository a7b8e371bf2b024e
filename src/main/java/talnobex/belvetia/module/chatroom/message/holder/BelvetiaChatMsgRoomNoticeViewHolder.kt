/*
 * Shows a room notice with a fixed title in a fixed ARGB color and the bean's msgContent in white.
 */
package talnobex.belvetia.module.chatroom.message.holder

import android.graphics.Color
import belvetia.chat.room.message.bean.BelvetiaChatMsgRoomNoticeBean
import belvetia.ffbebece.adcffbeb.message.bean.BelvetiaChatRoomMsgBean
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatMsgRoomNoticeBinding as ChatroomItemChatMsgRoomNoticeBinding

/**
 *  房间公告显示处理
 */
class BelvetiaChatMsgRoomNoticeViewHolder {
    fun convertItem(viewBinding: ChatroomItemChatMsgRoomNoticeBinding, itemBean: BelvetiaChatRoomMsgBean) {
        val roomNoticeBean = itemBean.data as? BelvetiaChatMsgRoomNoticeBean
        viewBinding.tvTitle.text = "房间公告："
        viewBinding.tvTitle.setTextColor(Color.parseColor("#FFFF91B8"))
        // Data of another type gives null here, which empties the content while the title still
        // shows.
        viewBinding.tvContent.text = roomNoticeBean?.msgContent
        viewBinding.tvContent.setTextColor(Color.WHITE)
    }
}
