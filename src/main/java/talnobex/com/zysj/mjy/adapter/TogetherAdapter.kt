/*
 * Binds family-together rows: a title with optional colours from the item, a round avatar, an
 * image and a number. Tapping the row opens the item's primary or secondary link, chosen by
 * isPrimary, and reports the click through SensorsDataAutoTrackHelper.
 */
package talnobex.com.zysj.mjy.adapter

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R

import belvetia.base.library.bean.familyTogetherBean3

import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class TogetherAdapter(data: MutableList<familyTogetherBean3>) :
    BaseQuickAdapter<familyTogetherBean3, BaseViewHolder>(R.layout.lljytcbl_togetheradapter, data) {
    override fun convert(holder: BaseViewHolder, item: familyTogetherBean3) {
        val textview = holder.getView<TextView>(R.id.together_text)
        // Color.parseColor throws IllegalArgumentException on a malformed string. A blank value
        // leaves the view's current colour, which on a recycled row may belong to the previous
        // item.
        if (!item.titleColor.isNullOrBlank()) {
            textview.setTextColor(Color.parseColor(item.titleColor))
        }
        if (!item.backgroundColor.isNullOrBlank()) {
            textview.setBackgroundColor(Color.parseColor(item.backgroundColor))
        }
        textview.text = item.text
        GlideUtilNew.loadCircle(holder.getView(R.id.together_img1), item.avatar)
        GlideUtilNew.load(holder.getView(R.id.together_img2), item.image)
        // Concatenating with "" turns the number into a String for the text.
        holder.getView<TextView>(R.id.together_text2).text = "" + item.number
        holder.getView<RelativeLayout>(com.jaltavel.mjy.R.id.layout_item).setOnClickListener {
            // "主要按鈕 ||||||次要按鈕"
            if (item.isPrimary){//true為主要
                // A new BelvetiaGuideDialogPre is created on each click to route to the chosen
                // link's page and url.
                BelvetiaGuideDialogPre().jumpPage(
                    item.primaryLink.page,
                    item.primaryLink.url
                )
            } else { ////false為次要
                BelvetiaGuideDialogPre().jumpPage(
                    item.secondaryLink.page,
                    item.secondaryLink.url
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }
}
