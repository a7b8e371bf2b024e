/*
 * Binds party box cards: the box image, the description, the remaining time and a receive icon
 * chosen by canReceive. The help and receive icons report clicks through two optional callbacks
 * that carry the row position.
 */
package talnobex.belvetia.ffbebece.adcffbeb.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.ffbebece.adcffbeb.R
import belvetia.chatroom.room.bean.BelvetiaChatRoomPartyBoxBean

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import talnobex.belvetia.chatroom.app.databinding.ChatroomItemPartyBoxCardBinding as LljytcblChatroomItemPartyBoxCardBinding

class BelvetiaChatRoomPartyBoxCardAdapter :
    BelvetiaBaseViewBindingAdapter<LljytcblChatroomItemPartyBoxCardBinding, BelvetiaChatRoomPartyBoxBean>(
        LljytcblChatroomItemPartyBoxCardBinding::inflate
    ) {

    var onItemRuleClickLister: ((position: Int) -> Unit)? = null

    var onItemReceiveClickLister: ((data: BelvetiaChatRoomPartyBoxBean,position: Int) -> Unit)? =
        null


    override fun convertItem(
        viewBinding: LljytcblChatroomItemPartyBoxCardBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomPartyBoxBean
    ) {
        BelvetiaImageLoaderUtils.loadIcon(viewBinding.ivBoxImage,itemData.boxBgUrl)
        viewBinding.rtvBoxExplain.text = itemData.desc
        // Receivable boxes show no time; the others show a countdown only while leftTimestamp is
        // positive.
        if (itemData.canReceive) {
            viewBinding.tvExpireTime.text = ""
        } else {
            //倒计时有效
            if (itemData.leftTimestamp > 0) {
                // leftTimestamp is divided by 1000 before formatting, so 90500 becomes 90 and the
                // fraction of a second is dropped.
                viewBinding.tvExpireTime.text = AppUtils.formatTime((itemData.leftTimestamp/1000).toInt())
            } else {
                viewBinding.tvExpireTime.text = ""
            }
        }



        viewBinding.ivReceive.setImageResource(
            if (itemData.canReceive){
                R.mipmap.lljytcbl_chatroom_party_box_receive_icon
            }else{
                R.mipmap.lljytcbl_chatroom_party_box_unreceive_icon
            }
        )

        // The position is captured at bind time, so both callbacks report the position the row had
        // when it was last bound.
        val itemPosition = holder.absoluteAdapterPosition
        viewBinding.ivBoxHelp.click {
            onItemRuleClickLister?.invoke(itemPosition)
        }

        // The receive callback also gets the bound item, so the listener need not look it up by
        // position.
        viewBinding.ivReceive.click {
            onItemReceiveClickLister?.invoke(itemData,itemPosition)
        }


    }
}
