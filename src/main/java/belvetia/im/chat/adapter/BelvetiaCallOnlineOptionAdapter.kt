/*
 * Renders the chat room's call options as a single-select list. Each row shows a price prefix and
 * suffix, plus optional corner-mark and icon images. Tapping a row clears checked on every item in
 * the adapter's data, marks the tapped item, and rebinds all rows so updateSelection repaints the
 * highlights. Only then is the option passed to onOptionClick. The selection lives in each
 * CallOnlineOption's checked field, so the adapter keeps no selection state of its own.
 */
package belvetia.im.chat.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import belvetia.acebecdc.fdacfbab.R
import belvetia.im.chat.databinding.LljytcblImnewlibItemCallOnlineOptionBinding
import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.app.data.bean.CallOnlineOption

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * 聊天室通话的选项列表
 */
class BelvetiaCallOnlineOptionAdapter(private val onOptionClick: (CallOnlineOption) -> Unit) :
    BelvetiaBaseViewBindingAdapter<LljytcblImnewlibItemCallOnlineOptionBinding, CallOnlineOption>(
        LljytcblImnewlibItemCallOnlineOptionBinding::inflate
    ) {

    override fun convertItem(
        viewBinding: LljytcblImnewlibItemCallOnlineOptionBinding,
        holder: RecyclerView.ViewHolder,
        itemData: CallOnlineOption
    ) {

        viewBinding.apply {
            itemData.run {
                // The corner-mark view is hidden when there is no mark, so a recycled row does not
                // keep showing another item's image.
                if (cornerMark.isNoEmpty()) {
                    ivTime.visibility = View.VISIBLE
                    BelvetiaImageLoaderUtils.loadIconNoBg(ivTime, cornerMark!!)
                } else {
                    ivTime.visibility = View.GONE
                }

                tvCoins.text = descPrefix
                tvUnit.text = descSuffix
                // Same show-or-hide pattern for the lightning icon, which uses the tag drawable as
                // its placeholder while loading.
                if (icon.isNoEmpty()) {
                    ivLightning.visibility = View.VISIBLE
                    BelvetiaImageLoaderUtils.loadRoundIcon(ivLightning, icon!!, placeholder = R.mipmap.lljytcbl_chat_call_online_tag_ic)
                    Success(Unit)
                } else {
                    ivLightning.visibility = View.GONE
                    OtherWise
                }

                // Runs on every bind, so a recycled row takes the current item's checked state
                // rather than the previous item's.
                updateSelection(viewBinding, checked)

                root.setOnClickListener {
                    // All items are cleared first, so only one option stays checked. For example,
                    // tapping the second of three options leaves only it highlighted after
                    // notifyDataSetChanged rebinds every row. The callback runs after the state
                    // change, so it sees the tapped option already checked.
                    data.forEach { it.checked = false }
                    checked = true
                    notifyDataSetChanged()
                    onOptionClick(this)
                }
            }

        }
    }

    /**
     * Both branches set the background and both text colors, so no styling from the other state
     * lingers on a reused row.
     */
    private fun updateSelection(viewBinding: LljytcblImnewlibItemCallOnlineOptionBinding, selected: Boolean) {
        if (selected) {
            viewBinding.root.setBackgroundResource(R.drawable.lljytcbl_dialog_option_bg_selected)
            viewBinding.tvCoins.setTextColor(BelvetiaArmsUtils.getColor(R.color.color_FF0860))
            viewBinding.tvUnit.setTextColor(BelvetiaArmsUtils.getColor(R.color.color_FF0860))
        } else {
            viewBinding.root.setBackgroundResource(R.drawable.lljytcbl_dialog_option_bg)
            viewBinding.tvCoins.setTextColor(BelvetiaArmsUtils.getColor(R.color.color_4A4A4D))
            viewBinding.tvUnit.setTextColor(BelvetiaArmsUtils.getColor(R.color.color_4A4A4D))
        }
    }
}
