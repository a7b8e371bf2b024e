/*
 * Renders each menu entry's icon, title and description from its BelvetiaMenuMoreBean through view
 * binding.
 */
package talnobex.belvetia.dddebfed.babcdcdf.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.dddebfed.babcdcdf.bean.BelvetiaMenuMoreBean

import talnobex.belvetia.dddebfed.babcdcdf.ui6.databinding.LljytcblMessageItemMoreBinding

/**
 * 消息页面菜单
 */
class BelvetiaMessageMenuMoreAdapter : BelvetiaBaseViewBindingAdapter<LljytcblMessageItemMoreBinding, BelvetiaMenuMoreBean>({ layoutInflater, viewGroup, b ->
    LljytcblMessageItemMoreBinding.inflate(layoutInflater, viewGroup, b)
}) {

    override fun convertItem(viewBinding: LljytcblMessageItemMoreBinding, holder: RecyclerView.ViewHolder, item: BelvetiaMenuMoreBean) {
        viewBinding.ivIcon.setImageResource(item.iconId)
        viewBinding.tvTitle.setText(item.title)
        viewBinding.tvDesc.setText(item.desc)
        // Only the DISTURB_MODE entry shows ivSvip. Every other id sets it GONE, which also resets
        // rows reused from a DISTURB_MODE binding.
        viewBinding.ivSvip.visibility = if (item.id == BelvetiaMenuMoreBean.MenuId.DISTURB_MODE) View.VISIBLE else View.GONE
    }

}
