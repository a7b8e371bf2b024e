/*
 * Binds each HomeTopInfo entry of the home top menu. The item and the row's views are handed to
 * the inherited handleItemMenuData, which does all the filling, so this subclass only supplies the
 * layout.
 */
package talnobex.belvetia.bcebfffc.fcafaaed.adapter

import androidx.recyclerview.widget.RecyclerView

import belvetia.app.data.bean.HomeTopInfo

import talnobex.belvetia.bcebfffc.fcafaaed.databinding.LljytcblFateItemHomeTopMenuBinding as FateItemHomeTopMenuBinding
import talnobex.belvetia.bcebfffc.fcafaaed.pins.adapter.BelvetiaAbsFateHomeTopMenuAdapter

class FateHomeTopMenuAdapter : BelvetiaAbsFateHomeTopMenuAdapter<FateItemHomeTopMenuBinding>(
    FateItemHomeTopMenuBinding::inflate) {


    override fun convertItem(
        viewBinding: FateItemHomeTopMenuBinding,
        holder: RecyclerView.ViewHolder,
        item: HomeTopInfo
    ) {
        // The arguments are positional, so the order of the views must match the parameter order
        // of handleItemMenuData.
        handleItemMenuData(
            item,
            viewBinding.colMenu,
            viewBinding.ivMenuBg,
            viewBinding.tvMenuTitle,
            viewBinding.tvMenuDesc,
            viewBinding.ivMenuIcon,
            viewBinding.svgaMenu1Icon,
        )
    }

}
