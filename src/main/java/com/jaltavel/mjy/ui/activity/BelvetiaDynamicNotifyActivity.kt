/*
 * Shows the interaction-notification screen as three swipeable fragment pages for likes, comments
 * and mentions, each with a custom tab header that carries a title and a red dot. onCreate picks
 * the layout and the selected and unselected title colors from BelvetiaInitConfig.UI_TYPE before
 * anything else, because the update methods read those color fields. initView then builds the
 * pager, the scroll callback with the tab mediator, and the header click listeners, in that order.
 * Whether a page change comes from a swipe or a tap, it ends in one update method, which recolors
 * the three titles and sets the red dots from BelvetiaDynamicNotifyManager.pkgInfo.
 */
package com.jaltavel.mjy.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.BelvetiaDynamicNotifyManager
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.ui.fragment.BelvetiaNotifyAitFragment
import com.jaltavel.mjy.ui.fragment.BelvetiaNotifyCommentFragment
import com.jaltavel.mjy.ui.fragment.BelvetiaNotifyLikesFragment
import talnobex.com.zysj.mjy.adapter.MyPagerAdapter
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.belvetia.app.core.em.BelvetiaAppUiType

/*** 互动通知页 **/
class BelvetiaDynamicNotifyActivity: BasePage() {

    private val TAG = "互动通知管理页_"
    private val mFragments by lazy { ArrayList<Fragment>() }
    private var mAdapter: MyPagerAdapter? = null
    private var mTagPos = 0
    private var tabCheckColor = 0
    private var tabUnCheckColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uiType = BelvetiaInitConfig.UI_TYPE
        // UI5 gets its own layout and fixed ARGB colors; every other UI type uses the standard
        // layout with the main_color and main_color2 resources.
        if (uiType == BelvetiaAppUiType.UI5){
            tabCheckColor = Color.parseColor("#E6000000")
            tabUnCheckColor = Color.parseColor("#FF4A4A4D")
            setContentView(R.layout.lljytcbl_eview_activity_dynamic_notify)
        }else{
            tabCheckColor = getColor(R.color.main_color)
            tabUnCheckColor = getColor(R.color.main_color2)
            setContentView(R.layout.lljytcbl_activity_dynamic_notify)
        }
        initData()
        initView()
    }

    fun initData(){

    }

    fun initView(){
        AppUtil.initBackView(this,"互动通知",0,false,null)
        initViewPage()
        initTabLayout()
        initClick()
    }

    private fun initViewPage(){
        // Clearing first keeps the list at exactly three fragments (0 likes, 1 comments, 2
        // mentions), and these indices must line up with the tab and click positions below.
        if (mFragments.size != 0){
            mFragments.clear()
        }
        if (mFragments.size <= 0){
            mFragments.add(BelvetiaNotifyLikesFragment.getInstance(0))
            mFragments.add(BelvetiaNotifyCommentFragment.getInstance(1))
            mFragments.add(BelvetiaNotifyAitFragment.getInstance(2))
        }
        mAdapter = MyPagerAdapter(this,mFragments)
        findViewById<ViewPager2>(R.id.dynamicNotifyVP).apply {
            adapter = mAdapter
            isUserInputEnabled = true
        }
    }

    private fun initTabLayout(){
        findViewById<ViewPager2>(R.id.dynamicNotifyVP).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Any position above 1 counts as the mentions page, and the update runs on every
                // scroll callback, so colors and dots are rewritten repeatedly while dragging.
                when(position){
                    0 -> {
                        updateLike()
                    }
                    1 ->{
                        updateComment()
                    }
                    else -> {
                        updateAit()
                    }
                }
                mTagPos = position
            }
        })
        // For each of the three positions, the mediator reuses an existing header FrameLayout from
        // the layout as the tab's custom view.
        TabLayoutMediator(
            findViewById(R.id.dynamicNotifyTab),
            findViewById(R.id.dynamicNotifyVP)){tab,position->
            when(position){
                0 -> {
                    val customV = findViewById<FrameLayout>(R.id.notifyLikeTab)
                    tab.setCustomView(customV)
                }

                1 ->{
                    val customV = findViewById<FrameLayout>(R.id.notifyCommentTab)
                    tab.setCustomView(customV)
                }

                2 -> {
                    val customV = findViewById<FrameLayout>(R.id.notifyAitTab)
                    tab.setCustomView(customV)
                }
            }
        }.attach()
    }

    private fun initClick(){
        // Each header tap moves the pager and calls its update method directly, without waiting
        // for the scroll callback.
        findViewById<FrameLayout>(R.id.notifyLikeTab).setOnClickListener {view->
            findViewById<ViewPager2>(R.id.dynamicNotifyVP).currentItem = 0
            updateLike()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<FrameLayout>(R.id.notifyCommentTab).setOnClickListener {view->
            findViewById<ViewPager2>(R.id.dynamicNotifyVP).currentItem = 1
            updateComment()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<FrameLayout>(R.id.notifyAitTab).setOnClickListener {view->
            findViewById<ViewPager2>(R.id.dynamicNotifyVP).currentItem = 2
            updateAit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * The selected page's dot is hidden, and the other dots are only ever turned on here, when
     * their count is above zero; a zero count leaves a dot as it was. Example: on the likes page
     * with commentCount 3 and aitCount 0, the likes dot goes away, the comment dot shows, and the
     * mention dot keeps its state.
     */
    private fun updateLike(){
        findViewById<TextView>(R.id.notifyTitleLike).setTextColor(tabCheckColor)
        findViewById<TextView>(R.id.notifyTitleComment).setTextColor(tabUnCheckColor)
        findViewById<TextView>(R.id.notifyTitleAit).setTextColor(tabUnCheckColor)
        val userPackage = BelvetiaDynamicNotifyManager.pkgInfo
        // With no pkgInfo, only the title colors change and every dot keeps its state.
        if (userPackage != null){
            findViewById<View>(R.id.notifyRedLike).visibility = View.GONE
            if (userPackage.commentCount > 0)findViewById<View>(R.id.notifyRedComment).visibility = View.VISIBLE
            if (userPackage.aitCount > 0)findViewById<View>(R.id.notifyRedAit).visibility = View.VISIBLE
        }

    }

    private fun updateComment(){
        findViewById<TextView>(R.id.notifyTitleLike).setTextColor(tabUnCheckColor)
        findViewById<TextView>(R.id.notifyTitleComment).setTextColor(tabCheckColor)
        findViewById<TextView>(R.id.notifyTitleAit).setTextColor(tabUnCheckColor)
        val userPackage = BelvetiaDynamicNotifyManager.pkgInfo
        if (userPackage != null){
            if (userPackage.likeCount > 0)findViewById<View>(R.id.notifyRedLike).visibility = View.VISIBLE
            findViewById<View>(R.id.notifyRedComment).visibility = View.GONE
            if (userPackage.aitCount > 0)findViewById<View>(R.id.notifyRedAit).visibility = View.VISIBLE
        }
    }

    /**
     * The mention dot is hidden even when pkgInfo is null, because that step sits outside the null
     * check; the other two update methods hide their own dot only inside it.
     */
    private fun updateAit(){
        findViewById<TextView>(R.id.notifyTitleLike).setTextColor(tabUnCheckColor)
        findViewById<TextView>(R.id.notifyTitleComment).setTextColor(tabUnCheckColor)
        findViewById<TextView>(R.id.notifyTitleAit).setTextColor(tabCheckColor)
        val userPackage = BelvetiaDynamicNotifyManager.pkgInfo
        if (userPackage != null){
            if (userPackage.likeCount > 0)findViewById<View>(R.id.notifyRedLike).visibility = View.VISIBLE
            if (userPackage.commentCount > 0)findViewById<View>(R.id.notifyRedComment).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.notifyRedAit).visibility = View.GONE
    }
}
