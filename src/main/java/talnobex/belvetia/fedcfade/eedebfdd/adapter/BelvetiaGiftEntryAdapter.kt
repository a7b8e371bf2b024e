/*
 * Binds gift grid items with single-choice selection. Text colors and the item background follow
 * isDarkMode, which is fixed at construction and applied on every bind. Selection lives in each
 * item's checkState. onItemSingleChoice rewrites those flags and refreshes the affected rows, and
 * each bind then sets the container's selected state and starts or clears the icon scale
 * animation.
 */
package talnobex.belvetia.fedcfade.eedebfdd.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import belvetia.badabcfd.dbbfecad.base.viewbinding.BelvetiaBaseViewBindingAdapter
import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIAppService
import belvetia.fedcfade.eedebfdd.R
import belvetia.chatroom.gift.bean.GiftItemInfoBean
import com.therouter.TheRouter
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils
import talnobex.belvetia.fedcfade.eedebfdd.databinding.LljytcblGiftItemGiftEntryBinding

class BelvetiaGiftEntryAdapter(private val isDarkMode: Boolean): BelvetiaBaseViewBindingAdapter<LljytcblGiftItemGiftEntryBinding, GiftItemInfoBean>(
    LljytcblGiftItemGiftEntryBinding::inflate) {

    /**
     * Each color is resolved once, on first use, and then reused.
     */
    private val giftNameColorLight: Int by lazy { BelvetiaArmsUtils.getColor(R.color.gift_gift_name_light_color) }
    private val giftNameColorDark: Int by lazy { BelvetiaArmsUtils.getColor(R.color.gift_gift_name_dark_color) }
    private val giftPriceColorLight: Int by lazy { BelvetiaArmsUtils.getColor(R.color.gift_gift_price_light_color) }
    private val giftPriceColorDark: Int by lazy { BelvetiaArmsUtils.getColor(R.color.gift_gift_price_dark_color) }
    /**
     * A single Animation instance shared by all rows.
     */
    private val iconScaleAnim: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.gift_anim_gift_icon_scale) }

    /** 通过Router获取app模块服务 */
    private val appModuleRouter: BelvetiaIAppService? by lazy { TheRouter.get(
        BelvetiaIAppService::class.java) }

    override fun convertItem(viewBinding: LljytcblGiftItemGiftEntryBinding, holder: RecyclerView.ViewHolder, itemData: GiftItemInfoBean) {
        updateUIStyle(viewBinding)

        viewBinding.tvGiftName.text = itemData.giftName
        if (itemData.type == 4) {
            // 类型4不显示价格
            viewBinding.llGiftPriceParent.gone()
        } else {
            viewBinding.llGiftPriceParent.visible()
            viewBinding.tvGiftPrice.text = itemData.giftPrice.toString()
        }

        // The icon path goes through the app service's getSourceDomain before loading, with the
        // gift default icon as placeholder.
        BelvetiaImageLoaderUtils.loadRoundIcon(viewBinding.ivGiftIcon, appModuleRouter?.getSourceDomain(context, itemData.giftIcon) ?: "",
            placeholder = R.mipmap.lljytcbl_gift_gift_default_ic)
        val giftPropsNum = itemData.giftPropsNum
        // A positive count shows the count text and hides the tag, so giftPropsNum 3 shows "x3".
        // Zero or a negative count hides the count and loads giftLabel into the tag instead.
        if (giftPropsNum > 0) {
            viewBinding.tvPropsNum.text = "x${giftPropsNum}"
            viewBinding.tvPropsNum.visibility = View.VISIBLE
            viewBinding.ivGiftTags.visibility = View.GONE
        } else {
            viewBinding.tvPropsNum.visibility = View.GONE
            BelvetiaImageLoaderUtils.loadIconNoBg(viewBinding.ivGiftTags, appModuleRouter?.getSourceDomain(context, itemData.giftLabel) ?: "")
            viewBinding.ivGiftTags.visibility = View.VISIBLE
        }

        viewBinding.cosGiftContainer.isSelected = itemData.checkState
        // A recycled view can still carry an animation started for another item, so unselected
        // rows clear it.
        if (itemData.checkState) {
            viewBinding.ivGiftIcon.startAnimation(iconScaleAnim)
        } else {
            viewBinding.ivGiftIcon.clearAnimation()
        }
    }

    private fun updateUIStyle(viewBinding: LljytcblGiftItemGiftEntryBinding) {
        viewBinding.tvGiftName.setTextColor(if (isDarkMode) giftNameColorDark else giftNameColorLight)
        viewBinding.tvGiftPrice.setTextColor(if (isDarkMode) giftPriceColorDark else giftPriceColorLight)
        viewBinding.cosGiftContainer.setBackgroundResource(if (isDarkMode) R.drawable.lljytcbl_gift_selector_gift_item_dark_bg else R.drawable.lljytcbl_gift_selector_gift_item_light_bg)
    }

    /**  单选 */
    fun onItemSingleChoice(position: Int) {
        // Sets checkState on position, clears it on every other checked item and refreshes only
        // the rows it touches. For example, position 2 with item 0 checked refreshes rows 0 and 2.
        // A position outside the list checks nothing and clears every selection.
        if (data.isEmpty()) {
            return
        }
        val size = data.size
        for (i in 0 until size) {
            if (i == position) {
                data[position].checkState = true
                notifyItemChanged(i)
            } else if (data[i].checkState){
                data[i].checkState = false
                notifyItemChanged(i)
            }
        }
    }

}
