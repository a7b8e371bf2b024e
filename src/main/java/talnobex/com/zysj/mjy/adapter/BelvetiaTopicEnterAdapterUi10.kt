/*
 * Binds each TopicSquareData into a UI10 banner card: a title, a participant count shown only when
 * positive, an optional rounded image and a background chosen by position. Tapping the card opens
 * either the topic square or this topic's details page, depending on topicType. The click is then
 * reported to Sensors Data.
 */
package talnobex.com.zysj.mjy.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R

import belvetia.app.data.bean.TopicSquareData

import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew

class BelvetiaTopicEnterAdapterUi10(data: MutableList<TopicSquareData>) :
    BaseQuickAdapter<TopicSquareData, BaseViewHolder>(
        R.layout.lljytcbl_banner_topic_enter_item_ui10,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: TopicSquareData) {

        holder.setText(R.id.topicTitle, item.title)
            .setText(R.id.dyTopicSub, "${item.joinCount}人参与中")

        // The count text is always written, so joinCount 12 gives 12人参与中, but the view is hidden
        // when joinCount is 0 or below.
        if (item.joinCount > 0) {
            holder.setVisible(R.id.dyTopicSub, true)
        } else {
            holder.setVisible(R.id.dyTopicSub, false)
        }
        val tvDyTopicImg = holder.getView<ImageView>(R.id.dyTopicImg)
        if (!TextUtils.isEmpty(item.image)) {
            // The image frame follows the image: it is shown with an 8-radius rounded load when
            // image is non-empty, and hidden otherwise.
            holder.setVisible(R.id.dyTopicImgBg, true)
            GlideUtilNew.loadRound(tvDyTopicImg, item.image, BelvetiaGlideEnum.ALL, 8)
        } else {
            holder.setVisible(R.id.dyTopicImgBg, false)
        }

        val topicEnterItem = holder.getView<View>(R.id.topicEnterItem)
        // Cards 0, 1 and 2 get three different backgrounds, and every later position repeats the
        // first one.
        when (holder.position) {
            0 -> {
                topicEnterItem.setBackgroundResource(R.mipmap.lljytcbl_dy_banner_topic_bg1_ui10)
            }

            1 -> {
                topicEnterItem.setBackgroundResource(R.mipmap.lljytcbl_dy_banner_topic_bg2_ui10)
            }

            2 -> {
                topicEnterItem.setBackgroundResource(R.mipmap.lljytcbl_dy_banner_topic_bg3_ui10)
            }

            else -> {
                topicEnterItem.setBackgroundResource(R.mipmap.lljytcbl_dy_banner_topic_bg1_ui10)
            }
        }
        topicEnterItem.setOnClickListener {

            // A null topicType only records the click and opens nothing. A topicType of 1 opens
            // the topic square, and any other value opens details for this item; tracking runs
            // after navigation on both paths.
            if (item.topicType == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            when (item.topicType) {
                1 -> {
                    BelvetiaMFGT.gotoTopicSquareAt(BelvetiaZyBaseAgent.getActivity())
                }

                else -> {
                    BelvetiaMFGT.gotoTopicDetailsAt(BelvetiaZyBaseAgent.getActivity(), item)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
