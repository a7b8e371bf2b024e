/*
 * Binds one payment item row by loading its icon through GlideUtilNew and showing its payName.
 * Implementing DraggableModule lets the owning adapter turn on drag reordering of these rows.
 */
package talnobex.com.zysj.mjy.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.module.DraggableModule

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.app.data.bean.BelvetiaSettingsPayTypeItemBean

import talnobex.com.zysj.mjy.databinding.MineItemSettingsPayTypeBinding
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaSettingsPayItemAdapter :
    BelvetiaBaseViewBindingAdapter<MineItemSettingsPayTypeBinding, BelvetiaSettingsPayTypeItemBean>(MineItemSettingsPayTypeBinding::inflate),
    DraggableModule {

    /**
     * Runs once per bound row, using a binding that the base class inflates through
     * MineItemSettingsPayTypeBinding::inflate.
     */
    override fun convertItem(
        viewBinding: MineItemSettingsPayTypeBinding,
        holder: RecyclerView.ViewHolder,
        item: BelvetiaSettingsPayTypeItemBean
    ) {
        GlideUtilNew.loadIcon(viewBinding.ivPayIcon, item.icon)
        viewBinding.tvPayName.text = item.payName
    }
}
