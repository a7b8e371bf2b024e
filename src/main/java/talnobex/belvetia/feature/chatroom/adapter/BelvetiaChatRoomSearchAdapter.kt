/*
 * Binds each chat room search result row: the room cover is loaded as a circular icon, the name
 * and an "ID:"-prefixed room id are set as text, and three online indicators are shown or hidden
 * from the item's status. The row layout comes from ChatroomSearchResultItemBinding::inflate,
 * passed to the base adapter.
 */
package talnobex.belvetia.feature.chatroom.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.chatroom.room.bean.BelvetiaChatRoomSearchHistoryBean
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.feature.chatroom.databinding.ChatroomSearchResultItemBinding

class BelvetiaChatRoomSearchAdapter : BelvetiaBaseViewBindingAdapter<
        ChatroomSearchResultItemBinding,
        BelvetiaChatRoomSearchHistoryBean>(
    ChatroomSearchResultItemBinding::inflate
) {

    override fun convertItem(
        viewBinding: ChatroomSearchResultItemBinding,
        holder: RecyclerView.ViewHolder,
        item: BelvetiaChatRoomSearchHistoryBean
    ) {
        BelvetiaImageLoaderUtils.loadCircleIcon(
            viewBinding.tvChatRoomSearchUserIcon, item.roomCoverURL
        )
        viewBinding.tvChatRoomSearchName.text = item.roomName
        // The id is concatenated after a fixed prefix, so a roomId of 123 displays as "ID:123".
        viewBinding.tvChatRoomSearchId.text="ID:"+item.roomId
        // status 0: room is online
        if (item.status == 0) {
            viewBinding.tvChatRoomSearchAni.visible()
            viewBinding.rlChatRoomSearchOnlineBg.visible()
            viewBinding.rlChatRoomSearchOnlineStroke.visible()
        } else {
            viewBinding.tvChatRoomSearchAni.gone()
            viewBinding.rlChatRoomSearchOnlineBg.gone()
            viewBinding.rlChatRoomSearchOnlineStroke.gone()
        }

    }
}
