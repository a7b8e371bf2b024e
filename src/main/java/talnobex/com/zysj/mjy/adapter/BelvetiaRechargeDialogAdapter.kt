/*
 * Binds one recharge goods row. It first chooses text colors and backgrounds from the app-wide
 * BelvetiaInitConfig.UI_TYPE. It then styles the row as selected or unselected from item.type and
 * fills in coins, price and extra text. Badges and the gift line are left to updateTagView and
 * updateGiftView, and finally the row's click is registered. The caller-supplied layoutId must
 * contain every view id looked up here.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.app.data.bean.GoodsInfo

import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.chat.app.utils.AppUtils
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

/**
 * dialogTag is not used here; it is passed unchanged to updateTagView on every bind.
 */
class BelvetiaRechargeDialogAdapter(
    data: MutableList<GoodsInfo>,
    private val dialogTag:Int,
    layoutId: Int,
) : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(layoutId, data) {
    override fun convert(holder: BaseViewHolder, item: GoodsInfo) {
        val rechargeItemCheckBg:LinearLayout=holder.getView(R.id.rechargeItemCheckBg)
        val rechargeCoinsTv:TextView=holder.getView(R.id.rechargeCoinsTv)
        val rechargeRmbTv:TextView=holder.getView(R.id.rechargeRmbTv)
        val rechargeRmbTv2:TextView=holder.getView(R.id.rechargeRmbTv2)
        val rechargeUnit:TextView=holder.getView(R.id.rechargeUnit)
        val rechargeManyGift:TextView=holder.getView(R.id.rechargeManyGift)

        // These defaults apply to any UI type the when below does not match; the matched branches
        // overwrite them.
        var coinsTextSelectColor:Int=context.getColor(R.color.main_color)
        var rmbTextSelectColor:Int=context.getColor(R.color.main_color2)
        var coinsTextUnSelectColor:Int=context.getColor(R.color.main_color2)
        var rmbTextUnSelectColor:Int=context.getColor(R.color.color_8E8E93)
        var selectBg:Int=R.drawable.lljytcbl_charge_checked_bg//选中Bg
        var unSelectBg:Int=R.drawable.lljytcbl_charge_unchecked_bg//未选中Bg
        var moreGiftTextColor:Int=context.getColor(R.color.main_color)

        // The palette is re-chosen on every bind from global config, so each row of one list uses
        // the same UI type's styling.
        when(BelvetiaInitConfig.UI_TYPE){

            // UI5 and UI17 keep the default drawable resources. UI11 and UI13 instead look up
            // drawables by name through AppUtils.getDrawableId.
            BelvetiaAppUiType.UI5->{
                moreGiftTextColor= Color.parseColor("#FFFF1A76")
                coinsTextSelectColor=Color.parseColor("#E6000000")
                rmbTextSelectColor=Color.parseColor("#FF8E8E93")
                coinsTextUnSelectColor=Color.parseColor("#E6000000")
                rmbTextUnSelectColor=Color.parseColor("#FF8E8E93")
                selectBg=R.drawable.lljytcbl_charge_checked_bg//选中Bg
                unSelectBg=R.drawable.lljytcbl_charge_unchecked_bg//未选中Bg

            }
            BelvetiaAppUiType.UI11->{
                moreGiftTextColor= Color.parseColor("#FFFF7134")
                coinsTextSelectColor=Color.parseColor("#FF392649")
                rmbTextSelectColor=Color.parseColor("#FF392649")
                coinsTextUnSelectColor=Color.parseColor("#FF392649")
                rmbTextUnSelectColor=Color.parseColor("#FFA092AB")
                selectBg=AppUtils.getDrawableId("lljytcbl_eleven_charge_checked_bg")//选中Bg
                unSelectBg=AppUtils.getDrawableId("lljytcbl_eleven_charge_unchecked_bg")//未选中Bg
            }
            BelvetiaAppUiType.UI17->{
                moreGiftTextColor= Color.parseColor("#00D2D2")
                coinsTextSelectColor=Color.parseColor("#00D2D2")
                rmbTextSelectColor=Color.parseColor("#e6000000")
                coinsTextUnSelectColor=Color.parseColor("#000000")
                rmbTextUnSelectColor=Color.parseColor("#ff8e8e93")
                selectBg=R.drawable.lljytcbl_charge_checked_bg//选中Bg
                unSelectBg=R.drawable.lljytcbl_charge_unchecked_bg//未选中Bg
            }
            BelvetiaAppUiType.UI13->{
                moreGiftTextColor= Color.parseColor("#F9D441")
                coinsTextSelectColor=Color.parseColor("#F9D441")
                rmbTextSelectColor=Color.parseColor("#E6000000")
                coinsTextUnSelectColor=Color.parseColor("#191919")
                rmbTextUnSelectColor=Color.parseColor("#A8A3A5")
                selectBg=AppUtils.getDrawableId("lljytcbl_eleven_charge_checked_bg")//选中Bg
                unSelectBg=AppUtils.getDrawableId("lljytcbl_eleven_charge_unchecked_bg")//未选中Bg
            }
            else -> {}
        }

        rechargeManyGift.textColor = moreGiftTextColor
        // Type 0 is styled as unselected and type 1 as selected. Any other value changes nothing
        // here, so a reused holder keeps its last style.
        when (item.type) {
            0 -> {
                rechargeItemCheckBg.backgroundResource = unSelectBg//背景色未选中

                rechargeCoinsTv.textColor = coinsTextUnSelectColor

                rechargeRmbTv.textColor = rmbTextUnSelectColor
                // The unit color comes from fixed resources in both branches and ignores the
                // UI-type palette.
                rechargeUnit.textColor = context.getColor(R.color.color_8E8E93)
            }

            1 -> {
                rechargeItemCheckBg.backgroundResource = selectBg//背景色选中
                rechargeCoinsTv.textColor = coinsTextSelectColor
                rechargeRmbTv.textColor = rmbTextSelectColor
                rechargeUnit.textColor = context.getColor(R.color.main_color2)
            }

        }
        // When coins is not positive or rmbPrice is blank, the text is not written, so the view
        // keeps the layout's default or a reused row's old value.
        if (item.coins > 0) {
            rechargeCoinsTv.text = item.coins.toString()
        }
        if (!item.rmbPrice.isNullOrBlank()) {
            rechargeRmbTv.text = item.rmbPrice
        }
        //赠送文本
        if (item.extraText != null && item.extraText != "") {
            rechargeRmbTv2.visibility = View.VISIBLE
            rechargeRmbTv2.text = item.extraText
        } else {
            rechargeRmbTv2.visibility = View.GONE
        }
        //更新标签
        updateTagView(holder, item,dialogTag)
        //更新赠送
        updateGiftView(holder, item)

        // Registers the row parent for child clicks so that taps on it reach the adapter's
        // child-click handling.
        addChildClickViewIds(R.id.rechargeItemParent)
        bindViewClickListener(holder, R.id.rechargeItemParent)
    }
}
