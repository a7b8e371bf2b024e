/*
 * Builds guard purchase rows from colon-separated strings, using the third part as the day count
 * and the fourth as the price. guardType 1 or 2 picks the day wording, and CacheData.mSex picks
 * both that wording and the currency. Any other guardType leaves the day text empty.
 */
package talnobex.com.zysj.mjy.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.AppUtils

/**
 * 守护中心 购买守护
 */
class BelvetiaGuardMoneyAdapter(data: MutableList<String>, private val guardType: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.lljytcbl_dialog_guard_money_item_view, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // A null split returns early and leaves the row unbound. Otherwise the item needs at least
        // four parts: for example, "a:b:30:100" with mSex not 0 and guardType 1 shows "守护她30天" and
        // "100金币".
        val split = AppUtils.split(item, ":") ?: return
        var moneyDay = ""
        when (guardType) {
            1 -> moneyDay = if (CacheData.mSex == 0) {
                "邀请守护" + split[2] + "天"
            } else {
                "守护她" + split[2] + "天"
            }
            2 -> moneyDay = if (CacheData.mSex == 0) {
                "邀请延长守护" + split[2] + "天"
            } else {
                "延长守护她" + split[2] + "天"
            }
        }

        holder.setText(R.id.guardItemDay, moneyDay)
        holder.setText(
            R.id.guardItemMoney,
            if (CacheData.mSex == 0) split[3] + "钻石" else split[3] + "金币"
        )
        addChildClickViewIds(R.id.guardItemLayout)
        bindViewClickListener(holder, R.id.guardItemLayout)
    }

}
