/*
 * Fills the upper part of the dynamic page for UI types UI9, UI15 and UI16 with three pieces: a
 * love-story entry block, a two-column topic grid and a TV wall banner. loadLoveStoryAndTopic
 * checks the HomeInit flags and hands off to requestLoveStory and requestTopicHot. Both fetch data
 * asynchronously and fill views that they look up by id in the given activity. The topic data
 * lives in topicList, which the lazily built TopicAdapter holds by reference, so requestTopicHot
 * refills that list in place and then notifies the adapter. loadBannerScreen works separately from
 * a parent view: it registers a per-item callback on BelvetiaTvWallData, then calls showTime and
 * setOnClick.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryEnterData
import com.jaltavel.mjy.ui.activity.BelvetiaLoveStoryHomeWeb
import belvetia.acebecdc.fdacfbab.util.BelvetiaCenterImageSpan
import belvetia.app.data.bean.LoveStoryEnterInfoDetail
import belvetia.app.data.bean.LoveStoryEnterInfoRespond
import belvetia.app.data.bean.TopicSquareData
import belvetia.app.data.bean.TopicSquareList
import belvetia.app.data.bean.TvResInfoItem
import talnobex.com.zysj.mjy.data.BelvetiaTvWallData
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.HomeInit
import talnobex.belvetia.module.common.utils.BelvetiaImageLoaderUtils
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.base.common.extras.doOnIOThread
import talnobex.belvetia.base.common.extras.doOnUiThread
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.chat.app.utils.ImageUtil
import talnobex.belvetia.support.toolkit.utils.decorate.BelvetiaInnerSpacingItemDecoration
import talnobex.belvetia.cacdbada.bcfbbcda.utils.BelvetiaArmsUtils

/**
 * 动态界面管理
 */
class BelvetiaDynamicFraManager {

    private val TAG = "DynamicFragmentMag"

    /**
     * The adapter receives this exact list instance when it is built, so the list must be changed
     * in place (clear/addAll). Assigning a new list here would leave the adapter showing the old
     * one.
     */
    var topicList= mutableListOf<TopicSquareData>()
    /**
     * Built on first access, which normally happens in initTopicRl. It binds to whatever list
     * topicList holds at that moment.
     */
    val topicAdapter by lazy {
        TopicAdapter(topicList)
    }

    fun loadLoveStoryAndTopic(activity: Activity?){
        val uiTyep = BelvetiaInitConfig.UI_TYPE
        // Any other UI type returns without touching the views, so they keep their layout-defined
        // visibility.
        if (uiTyep != BelvetiaAppUiType.UI9 && uiTyep != BelvetiaAppUiType.UI15 && uiTyep != BelvetiaAppUiType.UI16){
            return
        }
        if (activity==null){
            return
        }
        val parent = activity.findViewById<LinearLayout>(R.id.dyLoveAndTopicLl)
        // The whole block is hidden only when both entries are disabled. Otherwise only the
        // enabled entries are requested.
        if (!HomeInit.showLoveStory() && !HomeInit.showTopicEnter()){
            gone(parent)
            return
        }
        visible(parent)
        // The container is visible at this point, so a disabled entry has to be hidden explicitly.
        if (HomeInit.showLoveStory()) requestLoveStory(activity) else gone(activity.findViewById<View>(R.id.dyLoveEnterLl))
        if (HomeInit.showTopicEnter()) requestTopicHot(activity) else gone(activity.findViewById<View>(R.id.topicEnterRlUI9))
    }

    fun initTopicRl(activity: Activity?){
        if (activity==null){
            return
        }
        val recyclerView = activity.findViewById<RecyclerView>(R.id.topicEnterRlUI9)
        if (recyclerView!=null){
            recyclerView.adapter = topicAdapter
            recyclerView.layoutManager = GridLayoutManager(activity,2,RecyclerView.VERTICAL,false)
            recyclerView.isNestedScrollingEnabled=true;
            recyclerView.setHasFixedSize(true);
            // requestTopicHot calls this method on every refresh. Without this check, each call
            // would stack another 5dp spacing decoration and the gaps would keep growing.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(BelvetiaInnerSpacingItemDecoration(BelvetiaArmsUtils.dp2px(5f),
                        BelvetiaArmsUtils.dp2px(5f)))
            }
        }
    }


    fun requestLoveStory(activity: Activity?){
        if(activity==null){
            return
        }
        val parent = activity.findViewById<View>(R.id.dyLoveEnterLl)
        val title = activity.findViewById<TextView>(R.id.dyLoveBigTitle)
        // A null result hides the whole love-story block. Any other result is cast to
        // LoveStoryEnterInfoRespond.
        BelvetiaLoveStoryEnterData.getData {
            if (it==null){
                gone(parent)
                return@getData
            }
            visible(parent)
            // A null b becomes an empty list. Both rows are then hidden and the big title is left
            // unchanged.
            val data =
                (it as LoveStoryEnterInfoRespond).b
                    ?: mutableListOf()
            val rows = listOf(
                Triple(activity.findViewById<View>(R.id.dyLoveBg1), activity.findViewById<ImageView>(R.id.dyLoveImg1), activity.findViewById<TextView>(R.id.dyLoveTitle1)),
                Triple(activity.findViewById<View>(R.id.dyLoveBg2), activity.findViewById<ImageView>(R.id.dyLoveImg2), activity.findViewById<TextView>(R.id.dyLoveTitle2))
            )
            if (data.isNotEmpty()){
                // The title comes from the first entry even when that entry has an empty j and is
                // skipped for the rows.
                val bean = data[0]
                title.text = bean?.o
            }
            // 每行依次取下一个有图片的条目
            var currentIndex =0
            // This destructured parent shadows the outer one only inside this lambda. The click
            // listener below uses the outer block container.
            rows.forEach { (parent,iconView,titleView) ->
                var bean:LoveStoryEnterInfoDetail?=null
                while (currentIndex < data.size) {
                    val candidate = data[currentIndex]
                    currentIndex++
                    if (!TextUtils.isEmpty(candidate.j)) {
                        bean = candidate
                        break
                    }
                }
                if (bean!=null){
                    visible(parent)
                    // UI16 shows a circular icon with a placeholder. Other types show a rounded
                    // image with radius 6.
                    if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI16){
                        BelvetiaImageLoaderUtils.loadCircleIcon(iconView, bean.j, R.mipmap.lljytcbl_common_default_placeholder_circle_ic)
                    }else{
                        GlideUtilNew.loadRound(iconView, bean.j, BelvetiaGlideEnum.ALL,6)
                    }
                    titleView.text = bean.g
                }else{
                    gone(parent)
                }
            }

            // A tap anywhere on the block uses the first entry's n, whichever row was tapped. If
            // the list is empty or n is null, toString() stores the text "null".
            parent.setOnClickListener {
                val bean = data.firstOrNull()
                BelvetiaCacheData3.shareLoveHomeUrl = bean?.n.toString()
                AppUtils.startActivity(activity, BelvetiaLoveStoryHomeWeb::class.java,false)
                AppUtils.trackEvent(activity, "click_lovestoryBT_inDynamicPage")
            }
        }
    }

    fun requestTopicHot(activity: Activity?){
        if (activity==null){
            return
        }
        val parent = activity.findViewById<RecyclerView>(R.id.topicEnterRlUI9)
        // The adapter and grid are attached before the request, so the later notifyDataSetChanged
        // reaches a bound RecyclerView.
        initTopicRl(activity)
        RequestManager.topicList(1,object : RequestBack(){
            override fun onSuccess(model: Any?, msg: String?, roomRole: Int, joinRes: Int) {
                super.onSuccess(model, msg, roomRole, joinRes)
                // A null model hides the grid but leaves the earlier contents of topicList in
                // place.
                if (model==null){
                    gone(parent)
                    return
                }
                val data = model as TopicSquareList
                // Clearing and refilling keeps the same list instance that the adapter holds.
                topicList.clear()
                topicList.addAll(data.a!!)
                if (topicList.size>0){
                    visible(parent)
                    topicAdapter.notifyDataSetChanged()
                }else{
                    gone(parent)
                }
            }
        })
    }



    /**
     * Binds one topic per cell: a shortened title, an optional network icon, a click target and a
     * background picked by position.
     */
    class TopicAdapter(data: MutableList<TopicSquareData>)
        :BaseQuickAdapter<TopicSquareData, BaseViewHolder>(R.layout.lljytcbl_dynamic_topic_enter_item,data) {

        override fun convert(holder: BaseViewHolder, item: TopicSquareData) {
            val textView = holder.getView<TextView>(R.id.topicEnter)
            // The title is cut with subStringEnd to 6, and then two spaces are appended. The icon
            // span later covers the last space, leaving one space as a gap. For example, "Music"
            // becomes "Music  " (length 7), and the span covers [6,7).
            var tagTitle = if(TextUtils.isEmpty(item.b)) "" else AppUtil.subStringEnd(item.b,6)
            tagTitle +="  "

            textView.text = tagTitle
            // The tag records which item this view is showing. The async icon load checks it
            // before writing.
            textView.setTag(R.id.topicEnter, item)
            if(!TextUtils.isEmpty(item.g)){
                // The image is fetched and the span is built on the IO thread. Only the text
                // assignment runs on the UI thread.
                doOnIOThread {
                    val drawable= ImageUtil.loadImageFromNetwork(item.g)
                    if (drawable!=null){
                        // The drawable is forced to a 12dp square so it lines up with the text.
                        drawable.setBounds(0, 0, BelvetiaArmsUtils.dp2px(12f), BelvetiaArmsUtils.dp2px(12f))
                        val spannableString = SpannableString(tagTitle)
                        val imageSpan = BelvetiaCenterImageSpan(drawable)
                        spannableString.setSpan(imageSpan, tagTitle.length-1, tagTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        doOnUiThread {
                            // Recycled views may be bound to another topic by now. This identity
                            // check stops a slow load from putting its icon on the wrong row.
                            if (textView.getTag(R.id.topicEnter) === item) {
                                textView.text = spannableString
                            }
                        }
                    }
                }
            }
            val parent=holder.getView<View>(R.id.topicEnterItem)
            parent.setOnClickListener {
                // A null h does nothing. h == 1 opens the topic square, and any other value opens
                // the details for this item. The activity comes from BelvetiaZyBaseAgent, not from
                // the view.
                if (item.h==null){
                    return@setOnClickListener
                }
                if (item.h!=null && item.h==1){
                    BelvetiaMFGT.gotoTopicSquareAt(BelvetiaZyBaseAgent.getActivity())
                }else{
                    BelvetiaMFGT.gotoTopicDetailsAt(BelvetiaZyBaseAgent.getActivity(),item)
                }
            }
            // Positions 1, 2 and 3 get backgrounds item2 to item4. Position 0 and every position
            // after 3 get item1.
            when(holder.position){
                1->{
                    parent.setBackgroundResource(R.drawable.lljytcbl_bg_dynamic_item2_ui9)
                }
                2->{
                    parent.setBackgroundResource(R.drawable.lljytcbl_bg_dynamic_item3_ui9)
                }
                3->{
                    parent.setBackgroundResource(R.drawable.lljytcbl_bg_dynamic_item4_ui9)
                }
                else->{
                    parent.setBackgroundResource(R.drawable.lljytcbl_bg_dynamic_item1_ui9)
                }
            }
        }
    }


    fun loadBannerScreen(parent:View?){
        if(parent==null){
            return
        }
         // The guards run in order: null parent, then UI type, then a missing banner root. Each
         // one returns without changing anything.
         val uiTyep = BelvetiaInitConfig.UI_TYPE
        if (uiTyep != BelvetiaAppUiType.UI9 && uiTyep != BelvetiaAppUiType.UI15 && uiTyep != BelvetiaAppUiType.UI16){
            return
        }
        val goodPlayRoot = parent.findViewById<View>(R.id.dyFraTvWallParent)
        if (goodPlayRoot == null) {
            return
        }
        // Any exception during TV wall setup is swallowed, so the banner may stay half-filled.
        try {
            if (!BelvetiaTvWallData.hasTvWallDy()) {
                gone(goodPlayRoot)
                return
            }
            visible(goodPlayRoot)
            val tvTV = goodPlayRoot.findViewById<TextView>(R.id.dyFraTvTime)
            // The callback runs for each wall item. Sender, receiver, descriptor and subtitle text
            // change only when the new value is non-empty, so older text stays when a field is
            // empty.
            BelvetiaTvWallData.setTvWallCallback(8) { item: TvResInfoItem ->
                val s = item.showProgress
                // showProgress is shown as seconds, for example 8 becomes "8s".
                tvTV.text = "${s}s"
                if (!TextUtils.isEmpty(item.s2)) {
                    goodPlayRoot.findViewById<TextView>(R.id.dyFraTvSenderDesc).text = item.s2
                }
                if (!TextUtils.isEmpty(item.s3)) {
                    goodPlayRoot.findViewById<TextView>(R.id.dyFraTvReceiver).text = item.s3
                }
                if (!TextUtils.isEmpty(item.s1)) {
                    goodPlayRoot.findViewById<TextView>(R.id.dyFraTvSender).text = item.s1
                }
                val tvGiftIcon = goodPlayRoot.findViewById<ImageView>(R.id.dyFraTvGiftIcon)
                val tvGiftName = goodPlayRoot.findViewById<TextView>(R.id.dyFraTvGiftName)
                val tvLove = goodPlayRoot.findViewById<TextView>(R.id.dyFraTvLove)
                // Type 1 shows the gift icon and name and hides the love text. Types 3 and 4 do
                // the opposite. Any other type leaves these views as the previous item set them.
                when (item.tvType) {
                    1 -> {
                        //礼物
                        gone(tvLove)
                        if (!TextUtils.isEmpty(item.icon2)) {
                            visible(tvGiftIcon)
                            GlideUtilNew.load(tvGiftIcon, item.icon2, R.mipmap.lljytcbl_iv_bg_gift)
                        } else {
                            gone(tvGiftIcon)
                        }
                        if (!TextUtils.isEmpty(item.s4)) {
                            visible(tvGiftName)
                            tvGiftName.text = item.s4
                        } else {
                            gone(tvGiftName)
                        }
                    }

                    3, 4 -> {
                        gone(tvGiftIcon)
                        gone(tvGiftName)
                        if (!TextUtils.isEmpty(item.s5)) {
                            visible(tvLove)
                            tvLove.text = item.s5
                        } else {
                            gone(tvLove)
                        }
                    }
                }

                // The countdown label is hidden once the progress reaches zero or below.
                if (s <= 0) {
                    gone(tvTV)
                } else {
                    visible(tvTV)
                }
                if (!TextUtils.isEmpty(item.subtitle)) {
                    goodPlayRoot.findViewById<TextView>(R.id.dyFraTvCon).text = item.subtitle
                }
            }
            // showTime and the click handler are set up only after the callback is registered.
            BelvetiaTvWallData.showTime()
            BelvetiaTvWallData.setOnClick(goodPlayRoot.findViewById<LinearLayout>(R.id.dyFraTvTimeParent))
        }catch (ex:Exception){
            // 电视墙展示异常时忽略
        }
    }
}
