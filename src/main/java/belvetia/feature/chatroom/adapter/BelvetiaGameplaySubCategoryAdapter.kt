/*
 * Binds gameplay sub-category labels as text items whose background and text colours mark the
 * single selected one. selectedPosition starts at 0, so the first item shows as selected before
 * any click. A click moves the selection, redraws the previous and new items, and passes the label
 * to onItemClick. setSelectedPosition lets the caller move or clear the selection and redraws only
 * the two affected items.
 */
package belvetia.feature.chatroom.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.app.data.bean.ChatRoomLabelSub
import belvetia.feature.chatroom.R
import belvetia.cefbcbde.aaaedbed.databinding.LljytcblChatroomItemGameplaySubcategoryBinding as ChatroomItemGameplaySubcategoryBinding

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

class BelvetiaGameplaySubCategoryAdapter(
    data: MutableList<ChatRoomLabelSub>? = null,
    private val onItemClick: (ChatRoomLabelSub) -> Unit
) : BelvetiaBaseViewBindingAdapter<ChatroomItemGameplaySubcategoryBinding, ChatRoomLabelSub>(
    ChatroomItemGameplaySubcategoryBinding::inflate, data
) {

    private var selectedPosition = 0

    override fun convertItem(
        viewBinding: ChatroomItemGameplaySubcategoryBinding,
        holder: RecyclerView.ViewHolder,
        item: ChatRoomLabelSub
    ) {
        val owner = viewBinding.root
        owner.text = item.name
        // Both branches set colours because recycled views keep the previous row's styling. For
        // example, with selectedPosition 2, the item at 2 gets the first pair and every other item
        // gets the second.
        if (holder.adapterPosition == selectedPosition) {
            owner.delegate.setBackgroundColor(BelvetiaArmsUtils.getColor(R.color.color_FFE0ED))
            owner.setTextColor(BelvetiaArmsUtils.getColor(R.color.color_FF096C))
        } else {
            owner.delegate.setBackgroundColor(BelvetiaArmsUtils.getColor(R.color.color_F2F2F7))
            owner.setTextColor(BelvetiaArmsUtils.getColor(R.color.color_999999))
        }


        owner.setOnClickListener {
            // The position is read at click time so a shifted row reports its current index.
            // NO_POSITION means the row is gone or mid-layout, and the click is dropped.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val oldPosition = selectedPosition
            // Repeat clicks on the selected item are ignored.
            if (clickedPosition != oldPosition) {
                selectedPosition = clickedPosition
                if (oldPosition != -1) notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                onItemClick.invoke(item)
            }
        }

    }

    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        // Passing -1 clears the selection, and these checks keep -1 from reaching
        // notifyItemChanged. For example, moving from 3 to -1 redraws only item 3.
        if (old != -1) notifyItemChanged(old)
        if (selectedPosition != -1) notifyItemChanged(selectedPosition)
    }

    fun getSelectedPosition(): Int = selectedPosition

}
