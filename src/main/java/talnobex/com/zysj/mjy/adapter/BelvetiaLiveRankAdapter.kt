/*
 * Binds donation-rank rows showing the rank number, nickname, wealth badge, abbreviated amount and
 * circular avatar. The number shown is the adapter position plus 4. Clicks on item_view go to the
 * adapter's child click listener.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.core.common.bean.getLiveRoomDonationRankBean

import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.app.utils.GlideUtilNew

import java.text.DecimalFormat

class BelvetiaLiveRankAdapter(data: MutableList<getLiveRoomDonationRankBean>) : BaseQuickAdapter<getLiveRoomDonationRankBean, BaseViewHolder>(R.layout.lljytcbl_live_rank_item, data) {
    private val mDialogHelper by lazy { DialogHelper() }
    override fun convert(holder: BaseViewHolder, item: getLiveRoomDonationRankBean) {
        val rank = holder.getView<TextView>(R.id.item_rank)
        val img = holder.getView<ImageView>(R.id.item_img)
        val name = holder.getView<TextView>(R.id.item_name)
        val richFl = holder.getView<View>(R.id.itemRichFl)
        val num = holder.getView<TextView>(R.id.item_num)
        // The first row of this list shows 4, the second 5, and so on.
        rank.text = "" + (holder.position + 4)
        name.text = item.nickname
        richFl.findViewById<TextView>(R.id.tvLevelNum).text = "" + item.wealthLevel
        // Negative levels load no badge and leave the icon view unchanged.
        if (item.wealthLevel >= 0) {
            BelvetiaImageLoaderUtils.loadRoundIcon(richFl.findViewById<View>(R.id.ivLevelIcon) as ImageView, BelvetiaChatResourceLoader.getChatRoomWealthLevelBg(item.wealthLevel), placeholder = R.mipmap.lljytcbl_mine_grade_default_bg)
        }
        // Amounts of 100000 or more are divided by 10000 with one decimal and a "w" suffix, so
        // 150000 shows "15.0w". Exactly 100000 shows "10w". Smaller amounts are shown in full, for
        // example 99999.
        if (item.amount >= 100000) {
            if (item.amount == 100000L) {
                num.text = "10w"
            } else {
                val value = item.amount.toDouble() / 10000
                num.text = DecimalFormat("0.0").format(value) + "w"
            }
        } else {
            num.text = item.amount.toString() + ""
        }
        GlideUtilNew.loadCircle(img, item.avatar)
        // The id is registered with the adapter and bound on this holder, so taps reach the child
        // click listener.
        addChildClickViewIds(R.id.item_view)
        bindViewClickListener(holder, R.id.item_view)
    }

}
