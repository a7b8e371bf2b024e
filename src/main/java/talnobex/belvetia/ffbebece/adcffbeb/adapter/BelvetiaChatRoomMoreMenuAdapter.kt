/*
 * Fills each more-menu row from a BelvetiaChatRoomMoreMenuBean by setting its title and icon. For
 * rows with a switch, it also sets an on or off status label. Rows are bound through the base
 * adapter's convertItem, with no click handling here.
 */
package talnobex.belvetia.ffbebece.adcffbeb.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.feature.chatroom.bean.BelvetiaChatRoomMoreMenuBean
import talnobex.belvetia.chatroom.app.databinding.PluginChatroomItemChatRoomMoreMenuBinding as LljytcblChatroomItemChatRoomMoreMenuBinding

class BelvetiaChatRoomMoreMenuAdapter :
    BelvetiaBaseViewBindingAdapter<LljytcblChatroomItemChatRoomMoreMenuBinding, BelvetiaChatRoomMoreMenuBean>(
        LljytcblChatroomItemChatRoomMoreMenuBinding::inflate) {

    override fun convertItem(
        viewBinding: LljytcblChatroomItemChatRoomMoreMenuBinding,
        holder: RecyclerView.ViewHolder,
        itemData: BelvetiaChatRoomMoreMenuBean
    ) {
        viewBinding.apply {
            // menuName is written as the row title on every bind, replacing any text from a
            // recycled row.
            tvTitle.text = itemData.menuName
            // menuIcon is used as a drawable resource id.
            ivMenu.setImageResource(itemData.menuIcon)
            // The status is hidden when there is no switch, so a recycled row never shows a stale
            // status.
            if (itemData.showSwitch) {
                // switchStatus true shows 已开启, and false shows 已关闭.
                tvStatus.text = if (itemData.switchStatus) "已开启" else "已关闭"
                // isSelected follows switchStatus, so any state-based color or drawable on
                // tvStatus changes with it.
                tvStatus.isSelected = itemData.switchStatus
                tvStatus.visibility = View.VISIBLE
            } else {
                tvStatus.visibility = View.GONE
            }
        }
    }
}
