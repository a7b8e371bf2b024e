/*
 * Shows a list of strings as recycler rows, each string set unchanged as the text of its row's
 * gift number view.
 */
package talnobex.belvetia.fedcfade.eedebfdd.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import talnobex.belvetia.fedcfade.eedebfdd.databinding.LljytcblGiftItemGiftNumBinding

class BelvetiaGiftNumAdapterEebecaee: BelvetiaBaseViewBindingAdapter<LljytcblGiftItemGiftNumBinding, String>(
    LljytcblGiftItemGiftNumBinding::inflate) {

    /**
     * No formatting happens here, so callers must supply display-ready strings.
     */
    override fun convertItem(viewBinding: LljytcblGiftItemGiftNumBinding, holder: RecyclerView.ViewHolder, itemData: String) {
        viewBinding.tvGiftNum.text = itemData
    }

}
