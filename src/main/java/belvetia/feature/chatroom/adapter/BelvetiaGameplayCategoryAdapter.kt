/*
 * Binds gameplay category labels into a list where one item at a time is selected, shown at full
 * icon opacity while the rest are dimmed to 0.4. The selection lives in selectedPosition and
 * starts at 0. A click on an icon moves it, redraws only the old and new rows, and then reports
 * the item through onItemClick. setSelectedPosition changes it from outside and redraws every row.
 */
package belvetia.feature.chatroom.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.app.data.bean.ChatRoomCreateLabelInfo
import belvetia.cefbcbde.aaaedbed.databinding.LljytcblChatroomItemGameplayCategoryBinding as ChatroomItemGameplayCategoryBinding

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.app.utils.AppUtils

class BelvetiaGameplayCategoryAdapter(
    data: MutableList<ChatRoomCreateLabelInfo>? = null,
    private val onItemClick: (ChatRoomCreateLabelInfo) -> Unit
) : BelvetiaBaseViewBindingAdapter<ChatroomItemGameplayCategoryBinding, ChatRoomCreateLabelInfo>(
    ChatroomItemGameplayCategoryBinding::inflate, data
) {
    private var selectedPosition = 0

    override fun convertItem(
        viewBinding: ChatroomItemGameplayCategoryBinding,
        holder: RecyclerView.ViewHolder,
        item: ChatRoomCreateLabelInfo
    ) {
        // Rows bound while detached report NO_POSITION and are skipped, so no icon, name or
        // listener is set for them in this pass.
        val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return
        val label = item.labelMain
        BelvetiaImageLoaderUtils.loadRoundIcon(viewBinding.ivCategoryIcon, AppUtils.getCompletePath(label.img), 0f)
        viewBinding.tvCategoryName.text = label.name
        viewBinding.ivCategoryIcon.alpha = if (position == selectedPosition) 1f else 0.4f
        viewBinding.ivCategoryIcon.setOnClickListener {
            // The position is read again at click time, because inserts or moves can shift the row
            // after it was bound.
            val clickedPosition = holder.bindingAdapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val oldPosition = selectedPosition
            // Clicking the item that is already selected does nothing, so onItemClick fires only
            // on a change.
            if (clickedPosition != oldPosition) {
                selectedPosition = clickedPosition
                if (oldPosition != -1) notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                onItemClick(item)
            }
        }
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // This redraws every row because the previous selection is not kept here.
        notifyDataSetChanged()
    }

    fun getSelectedPosition(): Int = selectedPosition
}
