/*
 * Shows each message row on one of two sides. Type 0 rows use the left layout, with a secondary
 * label that depends on isStatic. Every other type uses the right layout, which shows the avatar
 * cached in CacheData.mAvatar rather than anything from the item. In both layouts, isStatic
 * decides whether the text is set directly or passed to BelvetiaTextviewUtil.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R

import belvetia.app.data.bean.OfficialData

import talnobex.com.zysj.mjy.utils.BelvetiaTextviewUtil
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaOfficialAdapter(data: MutableList<OfficialData>) :
    BaseQuickAdapter<OfficialData, BaseViewHolder>(R.layout.lljytcbl_official_adapter, data) {
    override fun convert(holder: BaseViewHolder, item: OfficialData) {
        // Both text views are looked up before branching, but each branch writes to only one of
        // them.
        val leftText = holder.getView<TextView>(R.id.official_text)
        val rightText = holder.getView<TextView>(R.id.official_text4)
        // Static rows set the text directly. Other rows pass it to BelvetiaTextviewUtil with 100
        // instead.
        if (item.type == 0) {
            if (item.isStatic) {
                // Static left rows always show the fixed label "+2", and non-static rows show the
                // other fixed label.
                holder.getView<TextView>(R.id.official_text2).setText("+2")
                leftText.text = item.text

            } else {
                holder.getView<TextView>(R.id.official_text2).setText("回复赚钻石")
                BelvetiaTextviewUtil(leftText, item.text, 100)
            }

            // Both containers get a visibility on every bind because holders are reused across
            // types, so a row switching sides must hide the other side.
            holder.getView<LinearLayout>(R.id.official_left_lin).visibility = View.VISIBLE
            holder.getView<LinearLayout>(R.id.official_right_lin).visibility = View.GONE
        } else {
            holder.getView<LinearLayout>(R.id.official_left_lin).visibility = View.GONE
            holder.getView<LinearLayout>(R.id.official_right_lin).visibility = View.VISIBLE
            // The avatar is the same cached value for every right-hand row, rounded with radius 3.
            GlideUtilNew.loadRound(
                holder.getView<ImageView>(R.id.official_img2),
                CacheData.mAvatar,
                BelvetiaGlideEnum.ALL,
                3
            )
            if (item.isStatic) {
                rightText.text = item.text

            } else {
                BelvetiaTextviewUtil(rightText, item.text, 100)
            }

        }
    }
}
