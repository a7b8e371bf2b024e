/*
 * Binds newcomer gift-pack goods into RecyclerView rows, showing a corner-mark label, an icon with
 * a gold placeholder, the count and the description.
 */
package talnobex.belvetia.bdfbdbsx.eeddeddj.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.bdfbdbsx.eeddeddj.R
import belvetia.app.data.bean.GoodsItemRes

import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.bdfbdbsx.eeddeddj.databinding.LljytcblRichesItemNewcomerGiftPackGoodsBinding
import talnobex.belvetia.base.common.extras.isNoEmpty

/**
 * 新人送礼包
 */
class BelvetiaNewcomerGiftPackGoodsAdapter :
    BelvetiaBaseViewBindingAdapter<LljytcblRichesItemNewcomerGiftPackGoodsBinding, GoodsItemRes>(
        LljytcblRichesItemNewcomerGiftPackGoodsBinding::inflate
    ) {

    override fun convertItem(
        viewBinding: LljytcblRichesItemNewcomerGiftPackGoodsBinding,
        holder: RecyclerView.ViewHolder,
        itemData: GoodsItemRes
    ) {
        with(viewBinding) {
            // The label is shown and loaded only for a non-empty cornerMark; the !! on the next
            // lines depends on this check.
            ivLabel.isVisible = itemData.cornerMark.isNoEmpty()
            if (itemData.cornerMark.isNoEmpty()) {
                BelvetiaImageLoaderUtils.loadIconNoBg(ivLabel, itemData.cornerMark!!)
            }
            // An empty or null icon loads the placeholder drawable directly, so every row gets an
            // image.
            if (itemData.icon.isNoEmpty()) {
                BelvetiaImageLoaderUtils.loadRoundIcon(
                    ivIcon,
                    itemData.icon!!,
                    placeholder = R.mipmap.lljytcbl_recharge_pack_gold_ic
                )
            } else {
                BelvetiaImageLoaderUtils.loadRoundIcon(ivIcon, R.mipmap.lljytcbl_recharge_pack_gold_ic)
            }
            // The count is shown with an "X" prefix, e.g. itemNum 5 gives "X5".
            tvNum.text = "X${itemData.itemNum}"
            tvDesc.text = "${itemData.desc}"
        }
    }
}
