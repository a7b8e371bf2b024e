/*
 * Holds two helpers that BelvetiaRechargeDialogAdapter calls on each bind. updateTagView shows at
 * most one of three badges, in priority order: isLast, then isFirst, then a non-blank imageUrl.
 * updateGiftView builds the gift line, either from giftCount and giftUnit or by parsing giftText
 * entries written as "unit:amount", with up to two entries joined by "#".
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.manager.BelvetiaRechargeDialogManager

import belvetia.app.data.bean.GoodsInfo

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.GlideUtilNew

/**
 * Every branch sets all three badges, so a reused row never keeps an earlier badge; dialogTag is
 * received but not read.
 */
internal fun updateTagView(holder: BaseViewHolder, info: GoodsInfo, dialogTag: Int) {
    val rechargeRewardsTv2: ImageView = holder.getView(R.id.rechargeRewardsTv2)
    val rechargeFirst: ImageView = holder.getView(R.id.rechargeFirst)
    val rechargeLast: ImageView = holder.getView(R.id.rechargeLast)
    if (info.isLast) {
        rechargeLast.visibility = View.VISIBLE
        rechargeFirst.visibility = View.GONE
        rechargeRewardsTv2.visibility = View.GONE
    } else if (info.isFirst) {
        rechargeLast?.visibility = View.GONE
        rechargeFirst.visibility = View.VISIBLE
        rechargeRewardsTv2.visibility = View.GONE
    } else if (! info.imageUrl.isNullOrBlank()) {
        rechargeLast?.visibility = View.GONE
        rechargeFirst.visibility = View.GONE
        rechargeRewardsTv2.visibility = View.VISIBLE
        GlideUtilNew.loadNoBg(rechargeRewardsTv2, info.imageUrl)
    } else {
        rechargeLast?.visibility = View.GONE
        rechargeFirst.visibility = View.GONE
        rechargeRewardsTv2.visibility = View.GONE
    }
}
internal fun updateGiftView(holder: BaseViewHolder, info: GoodsInfo) {
    //多送礼，多钻
    val rechargeManyGift: TextView = holder.getView(R.id.rechargeManyGift)
    // Both conditions must hold. Otherwise the text path below runs, even when giftCount is
    // positive.
    if (info.giftCount>0 && info.isHasGift){
        rechargeManyGift.visibility = View.VISIBLE
        // giftUnit is passed as a string to getRechargeUnit; for example, giftCount 5 gives "送5"
        // followed by that unit.
        rechargeManyGift.text ="送" + info.giftCount +
                BelvetiaRechargeDialogManager.getRechargeUnit(info.giftUnit.toString())
    }else{
        rechargeManyGift.visibility = View.GONE
        // Format: "unit:amount", two entries separated by "#"
        val giftText = info.giftText
        if (!giftText.isNullOrBlank()) {
            rechargeManyGift.visibility = View.VISIBLE
            if (giftText.contains("#")) {
                //两条文字
                val giftTexts: Array<out String?> = AppUtils.split(giftText, "#")
                // If splitting on "#" yields fewer than two parts, the view stays visible with its
                // previous text.
                if (giftTexts.size > 1) {
                    //第一条
                    val giftText1: Array<out String?> = AppUtils.split(giftTexts[0], ":")
                    //第二条
                    val giftText2: Array<out String?> = AppUtils.split(giftTexts[1], ":")
                    //显示
                    rechargeManyGift.text ="""
                        送${giftText1[1]}${BelvetiaRechargeDialogManager.getRechargeUnit(giftText1[0])}
                        送${giftText2[1]}${BelvetiaRechargeDialogManager.getRechargeUnit(giftText2[0])}
                        """.trimIndent()
                }
            } else {
                //一条文字
                val giftText: Array<out String?> = AppUtils.split(giftText, ":")
                //显示
                rechargeManyGift.text = "送" + giftText[1] + BelvetiaRechargeDialogManager.getRechargeUnit(giftText[0])
            }
        }else{
            // Blank giftText keeps the line hidden.
            rechargeManyGift.visibility = View.GONE
        }
    }

}
