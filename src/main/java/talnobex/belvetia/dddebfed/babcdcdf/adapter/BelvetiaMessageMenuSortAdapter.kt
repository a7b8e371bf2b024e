/*
 * Shows the five conversation sort choices and keeps a single one selected. The list and
 * selectedPosition are both seeded from BelvetiaConversationViewModel.sortType, and each item's
 * position equals its sortType. A click moves the flag, redraws the two affected rows and passes
 * the chosen SortBean to onUpdateSortListener. The adapter only reads sortType and never writes
 * it.
 */
package talnobex.belvetia.dddebfed.babcdcdf.adapter

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.dddebfed.babcdcdf.R

import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.dddebfed.babcdcdf.databinding.LljytcblMessageItemSortBinding

/**
 * 消息页面菜单
 */
class BelvetiaMessageMenuSortAdapter : BelvetiaBaseViewBindingAdapter<LljytcblMessageItemSortBinding, BelvetiaMessageMenuSortAdapter.SortBean>({ layoutInflater, viewGroup, b ->
    LljytcblMessageItemSortBinding.inflate(layoutInflater, viewGroup, b)
}, mutableListOf(
    SortBean(0, "按聊天时间", BelvetiaConversationViewModel.sortType == 0),
    SortBean(1, "按亲密度", BelvetiaConversationViewModel.sortType == 1),
    SortBean(2, "当前在线", BelvetiaConversationViewModel.sortType == 2),
    SortBean(3, "待我回复", BelvetiaConversationViewModel.sortType == 3),
    SortBean(4, "待对方回复", BelvetiaConversationViewModel.sortType == 4),
)) {

    private var selectDrawable: Drawable? = null
    private var unSelectDrawable: Drawable? = null
    private var selectTextColor: Int = 0
    private var unSelectTextColor: Int = 0
    // An index into data. It lines up with sortType because positions 0 to 4 hold sort types 0 to
    // 4.
    private var selectedPosition: Int = BelvetiaConversationViewModel.sortType

    init {
        // Resolved once at construction. A missing resource leaves null, which renders as no
        // background.
        selectDrawable = try {
            ContextCompat.getDrawable(BelvetiaArmsUtils.context, R.drawable.lljytcbl_theme_shape_button_gradient_bg)
        } catch (_: Resources.NotFoundException) {
            null
        }
        unSelectDrawable = try {
            ContextCompat.getDrawable(BelvetiaArmsUtils.context, R.drawable.lljytcbl_theme_shape_button_unable_bg)
        } catch (_: Resources.NotFoundException) {
            null
        }
        selectTextColor = BelvetiaArmsUtils.getColor(R.color.white)
        unSelectTextColor = BelvetiaArmsUtils.getColor(R.color.color_black)

        setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            if (position == selectedPosition) return@setOnItemClickListener
            // A click on the row already selected returns early without calling the listener. For
            // example, with row 0 selected, a click on row 3 clears row 0, sets row 3, redraws
            // both, makes selectedPosition 3 and passes the bean with sortType 3 to the listener.
            val oldSelect = data[selectedPosition]
            oldSelect.isSelect = false
            notifyItemChanged(selectedPosition)
            val selected = data[position]
            selected.isSelect = true
            notifyItemChanged(position)
            selectedPosition = position
            onUpdateSortListener?.invoke(data[position])
        }
    }

    override fun convertItem(viewBinding: LljytcblMessageItemSortBinding, holder: RecyclerView.ViewHolder, item: SortBean) {
        viewBinding.textView.background = if (item.isSelect) selectDrawable else unSelectDrawable
        viewBinding.textView.setTextColor(if (item.isSelect) selectTextColor else unSelectTextColor)
        viewBinding.textView.text = item.name
    }

    // Declared after init, so its null initializer runs after the init block. It has to be set
    // through setOnUpdateSortListener, and init reads it only inside the click lambda.
    private var onUpdateSortListener: ((bean: SortBean) -> Unit)? = null
    fun setOnUpdateSortListener(block: (SortBean) -> Unit) {
        this.onUpdateSortListener = block
    }

    // isSelect is changed in place by the click handler, and convertItem reads it to choose the
    // drawable and the text color.
    data class SortBean(
        val sortType: Int,
        val name: String,
        var isSelect: Boolean,
    )
}
