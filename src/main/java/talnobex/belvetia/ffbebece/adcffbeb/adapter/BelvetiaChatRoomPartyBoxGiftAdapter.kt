/*
 * Shows party box gifts in a RecyclerView list. The base adapter inflates one item binding per row
 * through the passed inflate reference, and convertItem fills each row's icon and label from its
 * gift bean.
 */
package talnobex.belvetia.ffbebece.adcffbeb.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxGiftBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chatroom.app.databinding.PluginChatroomItemChatRoomPartyBoxGiftBinding as LljytcblChatroomItemChatRoomPartyBoxGiftBinding

/**
 * The label joins its parts with no spaces, so a gift named Rose with num 3 and unitName pcs reads
 * Rosex3pcs.
 */
class BelvetiaChatRoomPartyBoxGiftAdapter :
    BelvetiaBaseViewBindingAdapter<LljytcblChatroomItemChatRoomPartyBoxGiftBinding, BelvetiaChatRoomPartyBoxGiftBean>(
        LljytcblChatroomItemChatRoomPartyBoxGiftBinding::inflate
    ) {


    /**
     * Binds only the icon and label. No click handling is set here.
     */
    override fun convertItem(
        viewBinding: LljytcblChatroomItemChatRoomPartyBoxGiftBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomPartyBoxGiftBean
    ) {
        //设置图标
        BelvetiaImageLoaderUtils.loadIcon(viewBinding.rtvGiftIcon,itemData.icon)
        //设置文字
        viewBinding.tvGiftText.text = "${itemData.name}x${itemData.num}${itemData.unitName}"
    }

}
