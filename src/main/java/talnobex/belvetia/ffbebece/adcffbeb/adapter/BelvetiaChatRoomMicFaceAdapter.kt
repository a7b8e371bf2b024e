/*
 * Binds one mic face item by loading its thumbnail as a rounded icon;
 * BelvetiaChatRoomMicFacePageAdapter builds one of these for each page grid.
 */
package talnobex.belvetia.ffbebece.adcffbeb.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.fedcfade.eedebfdd.R
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMicFaceBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chatroom.app.databinding.ChatroomItemMicFaceBinding as LljytcblChatroomItemMicFaceBinding

/**
 * 麦位表情 adapter
 */
class BelvetiaChatRoomMicFaceAdapter :
    BelvetiaBaseViewBindingAdapter<LljytcblChatroomItemMicFaceBinding, BelvetiaChatRoomMicFaceBean>(
        LljytcblChatroomItemMicFaceBinding::inflate) {

    override fun convertItem(
        viewBinding: LljytcblChatroomItemMicFaceBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomMicFaceBean
    ) {
        with(viewBinding) {
            // placeHolderRes is the gift default icon from the gift module's resources.
            BelvetiaImageLoaderUtils.loadRoundIcon(
                ivFaceIcon,
                itemData.thumbnailUrl,
                placeHolderRes = R.mipmap.lljytcbl_gift_gift_default_ic
            )
        }
    }

}
