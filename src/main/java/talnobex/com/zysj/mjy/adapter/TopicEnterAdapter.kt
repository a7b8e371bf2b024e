/*
 * Binds each TopicSquareData to one topic-entry item layout: it sets the label from b, loads g
 * into the entry picture without a background, and attaches a click listener that opens either the
 * topic square or the topic's details page. After this shared binding, the global
 * BelvetiaConfigValue.UI_TYPE selects extra binding. UI12 adds a rounded icon from d, a view-count
 * label from f, and shows the entry picture only when g is not empty. UI13 adds only the
 * view-count label, and any other type adds nothing. The UI-specific views are looked up by name
 * through AppUtils.getViewId at bind time, not through R ids.
 */
package talnobex.com.zysj.mjy.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R

import belvetia.app.data.bean.TopicSquareData

import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

class TopicEnterAdapter(data:MutableList<TopicSquareData>):BaseQuickAdapter<TopicSquareData, BaseViewHolder>(R.layout.lljytcbl_banner_topic_enter_item,data) {
    /**
     * Converted from 9 dp to pixels once per adapter rather than on every bind, then passed to
     * loadRoundIcon in the UI12 branch.
     */
    private val dp9 = BelvetiaArmsUtils.dp2px(9)
    /**
     * Runs on every bind, including for recycled holders, so each view it touches is rewritten
     * from the current topicBean.
     */
    override fun convert(helper: BaseViewHolder, topicBean: TopicSquareData) {
        helper.setText(R.id.topicEnter,topicBean.b)
        val topicEnterImg = helper.getView<ImageView>(R.id.topicEnterImg)
        GlideUtilNew.loadNoBg(topicEnterImg,topicBean.g)
        // The listener is replaced on every bind and captures this topicBean, so a recycled row
        // never navigates with a previous item's data.
        helper.getView<LinearLayout>(R.id.topicEnterItem).setOnClickListener { v->
            if (topicBean.h == null){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return@setOnClickListener
            }
            // h == 1 opens the topic square, any other value the topic's details
            topicBean.h?.let {
                if (it ==1){
                    // The target activity comes from BelvetiaZyBaseAgent.getActivity(), not from
                    // the clicked view's context.
                    BelvetiaMFGT.gotoTopicSquareAt(BelvetiaZyBaseAgent.getActivity())
                } else{
                    BelvetiaMFGT.gotoTopicDetailsAt(BelvetiaZyBaseAgent.getActivity(),topicBean)
                }
            }
            // Both navigation paths end here, so each click is tracked exactly once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
        when(BelvetiaConfigValue.UI_TYPE){
            BelvetiaAppUiType.UI12 ->{
                val  topicImg = helper.getView<ImageView>(AppUtils.getViewId("topicImg"))
                BelvetiaImageLoaderUtils.loadRoundIcon(topicImg,topicBean.d,dp9,R.mipmap.lljytcbl_common_default_placeholder_ic)
                val  topicLookTxt = helper.getView<TextView>(AppUtils.getViewId("topicLookTxt"))
                // For example, an f of "120" shows "120浏览次数".
                topicLookTxt.text = topicBean.f+ "浏览次数"
                topicEnterImg.visibility = if (isNoEmpty(topicBean.g)) View.VISIBLE else View.GONE
            }

            BelvetiaAppUiType.UI13->{
                val  topicLookTxt = helper.getView<TextView>(AppUtils.getViewId("topicLookTxt"))
                topicLookTxt.text = topicBean.f+ "浏览次数"
            }
            else -> {
            }
        }
    }

}
