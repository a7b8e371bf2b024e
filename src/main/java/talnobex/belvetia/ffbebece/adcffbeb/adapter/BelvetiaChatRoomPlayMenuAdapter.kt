/*
 * Lists chat room play menu entries. Each row gets its title from playName and a circular icon
 * loaded from playIcon.
 */
package talnobex.belvetia.ffbebece.adcffbeb.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.ffbebece.adcffbeb.R
import belvetia.chatroom.room.bean.BelvetiaChatRoomPlayMenuBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.feature.chatroom.databinding.LljytcblChatroomItemChatRoomPlayMenuBinding

/**
 * Rows are inflated through the binding's inflate reference passed to the base adapter. Nothing is
 * kept between rows, so each bind depends only on that row's bean, and the room manage mipmap is
 * handed to the loader with every icon.
 */
class BelvetiaChatRoomPlayMenuAdapter :
    BelvetiaBaseViewBindingAdapter<LljytcblChatroomItemChatRoomPlayMenuBinding, BelvetiaChatRoomPlayMenuBean>(
        LljytcblChatroomItemChatRoomPlayMenuBinding::inflate
    ){


    /**
     * Only the title and icon are bound. The holder is unused, and this adapter sets no click
     * listener.
     */
    override fun convertItem(
        viewBinding: LljytcblChatroomItemChatRoomPlayMenuBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomPlayMenuBean
    ) {
        //设置名字
        viewBinding.tvTitle.text = itemData.playName
        //赋值图标
        BelvetiaImageLoaderUtils.loadCircleIcon(viewBinding.ivMenu,itemData.playIcon, R.mipmap.lljytcbl_chatroom_menu_room_manage_ic)

    }

}
