/*
 * Shows a fixed list of three clear-conversation conditions in a popup menu and colours the row
 * whose text equals currentCondition. updateCondition stores the new choice and redraws the list,
 * so the highlight always follows the last condition passed in.
 */
package talnobex.belvetia.chat.message.activity

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.chat.message.R

import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageItemClearMenuBinding as MessageItemClearMenuBinding

class BelvetiaMessageClearPopMenuViewAdapter
    : BelvetiaBaseViewBindingAdapter<MessageItemClearMenuBinding, String>(MessageItemClearMenuBinding::inflate, mutableListOf("7天前亲密度＜30的对话", "亲密度为0的对话", "全部对话")) {

        private val selectedColor = BelvetiaArmsUtils.getColor(R.color.color_FF096C)
        private val unselectedColor = BelvetiaArmsUtils.getColor(R.color.color_black)
        // Starts empty, so no row is highlighted until updateCondition runs. Outside code can only
        // set it through updateCondition, which keeps every change paired with a redraw.
        var currentCondition: String = ""
            private set

        override fun convertItem(viewBinding: MessageItemClearMenuBinding, holder: RecyclerView.ViewHolder, item: String) {
            viewBinding.textView.text = item
            // The match is plain string equality with the item, so a condition that is not one of
            // the three strings highlights no row.
            viewBinding.textView.setTextColor(if (currentCondition == item) selectedColor else unselectedColor)
        }

        fun updateCondition(condition: String) {
            currentCondition = condition
            // A full refresh is used because both the previously highlighted row and the new one
            // must recompute their colour.
            notifyDataSetChanged()
        }
}
