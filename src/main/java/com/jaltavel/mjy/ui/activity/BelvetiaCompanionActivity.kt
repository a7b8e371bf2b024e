/*
 * Shows a two-page swipeable screen with a guard fragment and a companion fragment, whose custom
 * tab headers also work as click targets. initView builds it in order: the title, the pager and
 * adapter, the page-change callback with the tab mediator, then the click listeners. Swiping and
 * tapping a header both end in updateGuard or updateLove, which swap the two header text colors so
 * the current page's header uses main_color.
 */
package com.jaltavel.mjy.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.ui.fragment.BelvetiaCompanionFragment
import com.jaltavel.mjy.ui.fragment.BelvetiaGuardFragment
import talnobex.com.zysj.mjy.adapter.MyPagerAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil

class BelvetiaCompanionActivity: BasePage() {

    private var mTagPos = 0
    private val TAG = "我的伴侣页_"
    private val mFragments by lazy { ArrayList<Fragment>() }
    private var mAdapter: MyPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lljytcbl_activity_companion)
        initView()
    }

    fun initView(){
        // The first header's label depends only on CacheData.mSex: 0 picks "守护我的", and any other
        // value picks "我守护的".
        val title = if (CacheData.mSex == 0) "守护我的" else "我守护的"
        AppUtil.initBackView(this,"我的伴侣",0,false,null)
        findViewById<TextView>(R.id.compGuardTxt).text = title
        initViewPage()
        initTabLayout()
        initClick()
    }

    private fun initViewPage(){
        // Emptying the list first means a repeat call still leaves exactly two fragments: index 0
        // is the guard page and index 1 is the companion page, matching the tab positions below.
        if (mFragments.size != 0){
            mFragments.clear()
        }
        if (mFragments.size <= 0){
            mFragments.add(BelvetiaGuardFragment.getInstance(0))
            mFragments.add(BelvetiaCompanionFragment.getInstance(1))
        }
        mAdapter = MyPagerAdapter(this,mFragments)
        findViewById<ViewPager2>(R.id.companionVP).apply {
            adapter = mAdapter
            isUserInputEnabled = true
        }
    }

    private fun initTabLayout(){
        findViewById<ViewPager2>(R.id.companionVP).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Any position other than 0 is treated as the companion page, and the colors are
                // reapplied on every scroll callback, not only when a page settles.
                when(position){
                    0 -> {
                        updateGuard()
                    }
                    else -> {
                        updateLove()
                    }
                }
                mTagPos = position
            }
        })
        // attach() builds one tab per adapter item and runs this lambda for each, reusing the
        // existing header layouts compGuardTab and compLoveTab as the tabs' custom views.
        TabLayoutMediator(
            findViewById(R.id.companionTab),
            findViewById(R.id.companionVP)){tab,position->
            when(position){
                0 -> {
                   val customV = findViewById<FrameLayout>(R.id.compGuardTab)
                    tab.setCustomView(customV)
                }

                1 ->{
                   val customV = findViewById<FrameLayout>(R.id.compLoveTab)
                    tab.setCustomView(customV)
                }
            }
        }.attach()
    }

    private fun initClick(){
        // A header tap moves the pager and recolors at once, so the highlight does not wait for
        // the scroll callback.
        findViewById<FrameLayout>(R.id.compGuardTab).setOnClickListener {view->
            findViewById<ViewPager2>(R.id.companionVP).currentItem = 0
            updateGuard()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<FrameLayout>(R.id.compLoveTab).setOnClickListener {view->
            findViewById<ViewPager2>(R.id.companionVP).currentItem = 1
            updateLove()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /** 守护标签设为选中色 **/
    private fun updateGuard(){
        findViewById<TextView>(R.id.compGuardTxt).setTextColor(getColor(R.color.main_color))
        findViewById<TextView>(R.id.compLoveTxt).setTextColor(getColor(R.color.main_color2))
    }

    /** 伴侣标签设为选中色 **/
    private fun updateLove(){
        findViewById<TextView>(R.id.compGuardTxt).setTextColor(getColor(R.color.main_color2))
        findViewById<TextView>(R.id.compLoveTxt).setTextColor(getColor(R.color.main_color))
    }

}
