/*
 * Builds a paged view of up to three dating sub-pages (BelvetiaDatingFraDiscount,
 * BelvetiaDatingFraHigh, BelvetiaDatingFraHot) from the cached home-top config. It records the
 * pager index each kind landed at in tehui, gaoyan and huoyue, and keeps three custom tab layouts
 * in step with the ViewPager2. initViews builds the pages, sets the adapter and wires tab clicks
 * and the page-change callback. Every selection, whether by swipe, tab click or event, ends in
 * updateTabBg, which repaints tabs, sets tip text and click flags and marks the selected page's
 * enter time. onPause and onResume pair track and markDatingPageName to send and restart analytics
 * timing.
 */
package com.jaltavel.mjy.ui.fragment.dating

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BaseFragment
import com.jaltavel.mjy.manager.BelvetiaInitConfig

import belvetia.common.core.base.BelvetiaBaseSimpleFragment
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.core.lib.widget.round.RoundRelativeLayout
import belvetia.live.module.fragment.BelvetiaHomeLiveFragment

import talnobex.com.zysj.mjy.adapter.MyPagerAdapter
import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaFlagHelper
import talnobex.com.zysj.mjy.utils.HomeInit
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.DatingDiscountEvent
import talnobex.belvetia.app.common.event.BelvetiaEventFraChange
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.CacheDataManager as BelvetiaCacheDataManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.ArrayList

import org.greenrobot.eventbus.ThreadMode

class DatingFra : BelvetiaBaseSimpleFragment() {
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and outlives the fragment;
         * initViews only appends titles to it.
         */
        private var mString: MutableList<String> = ArrayList()
        /**
         * Pager index of the type-100 page, readable from other classes; set only inside this
         * class.
         */
        var tehui: Int = 0
            private set
        /**
         * Last index passed to updateTabBg, whether it came from a swipe, a tab click or an event.
         */
        var pos = 0 //0，1，2
            private set
    }

    /**
     * Set by markDatingPageName and consumed once by onPause, so track runs at most once per
     * resume.
     */
    private var isClickDating = false
    /**
     * True from onPause until the next onResume, so markDatingPageName runs only when the fragment
     * comes back, not on its first resume.
     */
    private var isOnPause = false
    /**
     * Default tip texts shown by updateTabBg; the HomeInit callback in initViews may replace them
     * and url.
     */
    private var discountTxt = AppUtils.getString(R.string.dating_tip1)
    private var highTxt = AppUtils.getString(R.string.dating_tip2)
    private var hotTxt = AppUtils.getString(R.string.dating_tip3)
    private var url = ""
    /**
     * Defaults match the fallback page order (discount 0, high 1, hot 2) and stay unchanged when
     * the config has no entry of that type.
     */
    private var gaoyan = 1
    private var huoyue = 2
    private var datingName = ""
    private lateinit var mAdapter: MyPagerAdapter
    /**
     * Order here is the pager order, and tehui, gaoyan and huoyue are indices into it.
     */
    private var mFragments: MutableList<Fragment> = mutableListOf()
    override fun initViews(view: View) {
        // Cleared so that running initViews again for a new view does not append a second set of
        // pages.
        if (mFragments.size != 0) mFragments.clear()
        AppUtil.initTabLayout(this.view?.findViewById<TabLayout>(R.id.videoTab))

        val index = BelvetiaCacheDataManager.getHomeTopIndex()
        // Null or empty config gives 0, matching the fallback order; otherwise -1 until a type-100
        // entry sets it, so a config without type 100 leaves no tab index equal to tehui.
        tehui = if (index?.d.isNullOrEmpty()) 0 else -1
        // j advances once per config entry with a known type; entries whose type matches no
        // branch are skipped and add no page.
        var j = 0
        index?.d?.let {list->
            if(list.size>0){
                // Example: types [101, 100, 102] give gaoyan=0, tehui=1, huoyue=2, so the first
                // tab opens the high page. Only the first three known entries get a tab title, but
                // later known types still add pages.
                for (item in list) {
                    // Types outside 100..102 are skipped before j is touched, so they neither take
                    // a title slot nor shift later indices.
                    if (item.a !in 100..102) continue
                    if(j==0)
                        requireView().findViewById<TextView>(R.id.titleTxt1).text=item.b
                    else if(j==1)
                        requireView().findViewById<TextView>(R.id.titleTxt2).text=item.b
                    else if(j==2)
                        requireView().findViewById<TextView>(R.id.titleTxt3).text=item.b
                    when(item.a){
                        100 -> {
                            val f = BelvetiaDatingFraDiscount()
                            f.farTag = BelvetiaFragTag.DAT_DISCOUNT
                            mFragments.add(f)
                            mString.add(item.b)
                            tehui = j
                        }
                        101 -> {
                            var high = BelvetiaDatingFraHigh(1)
                            high.farTag = BelvetiaFragTag.DAT_HIGH_BEAUTY
                            mFragments.add(high)
                            mString.add(item.b)
                            gaoyan = j
                        }
                        102 -> {
                            var hot = BelvetiaDatingFraHot()
                            hot.farTag =
                                BelvetiaFragTag.DAT_ACTIVITY
                            mFragments.add(hot)
                            mString.add(item.b)
                            huoyue = j
                        }
                    }
                    j++
                }
            }else{
                // An empty list falls back to the same fixed three pages and titles as a missing
                // config.
                val f = BelvetiaDatingFraDiscount()
                f.farTag = BelvetiaFragTag.DAT_DISCOUNT

                var high = BelvetiaDatingFraHigh(1)
                high.farTag = BelvetiaFragTag.DAT_HIGH_BEAUTY

                var hot = BelvetiaDatingFraHot()
                hot.farTag = BelvetiaFragTag.DAT_ACTIVITY

                mFragments.add(0, f)
                mFragments.add(1, high)
                mFragments.add(2, hot)
                mString.add("特惠")
                mString.add("高颜")
                mString.add("活跃")
            }
        }?:run{
            val f = BelvetiaDatingFraDiscount()
            f.farTag = BelvetiaFragTag.DAT_DISCOUNT

            var high = BelvetiaDatingFraHigh(1)
            high.farTag = BelvetiaFragTag.DAT_HIGH_BEAUTY

            var hot = BelvetiaDatingFraHot()
            hot.farTag = BelvetiaFragTag.DAT_ACTIVITY

            mFragments.add(0, f)
            mFragments.add(1, high)
            mFragments.add(2, hot)
            mString.add("特惠")
            mString.add("高颜")
            mString.add("活跃")
        }

        mutableListOf("特惠", "高颜", "活跃")
        // Built only after mFragments is final; activity!! throws if the fragment is not attached.
        mAdapter = MyPagerAdapter(activity!!, mFragments)
        if(this.view?.findViewById<ViewPager2>(R.id.videoViewPager)!=null){
            requireView().findViewById<ViewPager2>(R.id.videoViewPager)
                .adapter = mAdapter
        }

        // The callback routes swipes to updateTabBg, so the tab look follows the pager without a
        // tab click.
        initTabView()
        // when(0) takes the first of tehui, gaoyan, huoyue equal to 0, so the first tab opens
        // whatever page sits at index 0. Example: tehui=1, gaoyan=0 runs the gaoyan branch. If
        // none equals 0, the click does nothing.
        this.view?.findViewById<RoundRelativeLayout>(R.id.datingTab1)?.setOnClickListener {
            when (0) {
                tehui -> {
                    updateTabBg(tehui)
                    requireView().findViewById<ViewPager2>(R.id.videoViewPager)
                        .setCurrentItem(tehui, false)
                }
                gaoyan -> {
                    updateTabBg(gaoyan)
                    this.view?.findViewById<ViewPager2>(R.id.videoViewPager)?.setCurrentItem(gaoyan, false)
                }
                huoyue -> {
                    updateTabBg(huoyue)
                    this.view?.findViewById<ViewPager2>(R.id.videoViewPager)?.setCurrentItem(huoyue, false)
                }
            }
        }

        // Same lookup for index 1; tehui is checked first, so if two indices both equal 1 the
        // tehui branch wins.
        this.view?.findViewById<RoundRelativeLayout>(R.id.datingTab2)?.setOnClickListener {
            when (1) {
                tehui -> {
                    updateTabBg(tehui)
                    requireView().findViewById<ViewPager2>(R.id.videoViewPager)
                        .setCurrentItem(tehui, false)
                }
                gaoyan -> {
                    updateTabBg(gaoyan)
                    this.view?.findViewById<ViewPager2>(R.id.videoViewPager)?.setCurrentItem(gaoyan, false)
                }
                huoyue -> {
                    updateTabBg(huoyue)
                    this.view?.findViewById<ViewPager2>(R.id.videoViewPager)?.setCurrentItem(huoyue, false)
                }
            }
        }

        // Same lookup for index 2; with fewer than three pages no index may be 2 and the click
        // does nothing.
        this.view?.findViewById<RoundRelativeLayout>(R.id.datingTab3)?.setOnClickListener {
            when (2) {
                tehui -> {
                    updateTabBg(tehui)
                    requireView().findViewById<ViewPager2>(R.id.videoViewPager)
                        .setCurrentItem(tehui, false)
                }
                gaoyan -> {
                    updateTabBg(gaoyan)
                    this.view?.findViewById<ViewPager2>(R.id.videoViewPager)?.setCurrentItem(gaoyan, false)
                }
                huoyue -> {
                    updateTabBg(huoyue)
                    this.view?.findViewById<ViewPager2>(R.id.videoViewPager)?.setCurrentItem(huoyue, false)
                }
            }
        }

        // The callback overwrites the tip texts and url; new text appears only the next time
        // updateTabBg runs for that page.
        HomeInit.init("视频约会文案") {
            HomeInit.getDiscountSwitch()?.let {
                it?.let {
                    discountTxt = it.type
                    highTxt = it.name
                    hotTxt = it.label
                    url = it.description
                }
            }
        }
        // Only when CacheData.mSex is 0 does the sub tip open url, through the current page's
        // htmlTaskHelper, and only if that page is not finishing.
        if (CacheData.mSex == 0) {
           this.view?.findViewById<TextView>(R.id.datingTipSubTxt)?.setOnClickListener{
                val page = HomePageData.getPage()
                if (!AppUtils.isPageFinish(page)) {
                    page?.htmlTaskHelper?.show("", url)
                }
            }
        }
    }

    /**
     * Registers the page-change callback on the pager; with no view or pager present, nothing is
     * registered.
     */
    private fun initTabView() {
        view?.findViewById<ViewPager2>(R.id.videoViewPager)
            ?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateTabBg(position)
            }

        })


    }


    /**
     * checkPosition is a pager index; tabs 0..2 map to titleTxt1..3 and datingTab1..3, so an index
     * above 2 highlights no tab while still setting pos and posting the event.
     */
    private fun updateTabBg(checkPosition: Int) {
        pos = checkPosition
        val tvList: MutableList<TextView> = ArrayList()
        val layoutList: MutableList<RoundRelativeLayout> = ArrayList()

        tvList.add(requireView().findViewById(R.id.titleTxt1))
        tvList.add(requireView().findViewById(R.id.titleTxt2))
        tvList.add(requireView().findViewById(R.id.titleTxt3))

        layoutList.add(requireView().findViewById(R.id.datingTab1))
        layoutList.add(requireView().findViewById(R.id.datingTab2))
        layoutList.add(requireView().findViewById(R.id.datingTab3))

        val size = layoutList.size
        for (i in 0 until size) {
            val tv = tvList[i]
            val layout = layoutList[i]
            if (checkPosition == i) {
                layout.delegate.setBackgroundColor(getColor(R.color.color_play_tab_selected_bg))
                tv.setTextColor(getColor(R.color.color_play_tab_selected_text))
            } else {
                layout.delegate.setBackgroundColor(getColor(R.color.color_play_tab_normal_bg))
                tv.setTextColor(getColor(R.color.color_play_tab_normal_text))
            }
        }
        // Posted on every call, including programmatic selections from tab clicks and
        // receiverFragmentChangEvent.
        EventBus.getDefault().post(DatingDiscountEvent(checkPosition))

        // The else-if order decides when indices coincide; with tehui at -1 only gaoyan and huoyue
        // can match. The sub tip shows only for the tehui page and only when mSex is 0.
        if (checkPosition == tehui) {
            BelvetiaFlagHelper.setClickFlag(
                 BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT,
                 BelvetiaFlagHelper.SubFlag.DATING_DISCOUNT
            )
          view?.findViewById<TextView>(R.id.datingTipTxt)?.text = discountTxt
            if (CacheData.mSex == 0) {
                visible(view?.findViewById<TextView>(R.id.datingTipSubTxt))
            } else {
                gone(view?.findViewById<TextView>(R.id.datingTipSubTxt))
            }
        } else if (checkPosition == gaoyan) {
            BelvetiaFlagHelper.setClickFlag(
                 BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT,
                 BelvetiaFlagHelper.SubFlag.DATING_BEAUTY
            )
            view?.findViewById<TextView>(R.id.datingTipTxt)?.text = highTxt
            gone(view?.findViewById<TextView>(R.id.datingTipSubTxt))
        } else if (checkPosition == huoyue) {
            BelvetiaFlagHelper.setClickFlag(
                 BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT,
                 BelvetiaFlagHelper.SubFlag.DATING_ACTIVE
            )
            view?.findViewById<TextView>(R.id.datingTipTxt)?.text = hotTxt
            gone(view?.findViewById<TextView>(R.id.datingTipSubTxt))
        }

        // Runs after the tip text is set and overrides its color for UI13 on every selection.
        if (BelvetiaInitConfig.UI_TYPE === BelvetiaAppUiType.UI13) {
            requireView().findViewById<TextView>(R.id.datingTipTxt).
                    setTextColor(Color.parseColor("#FF6D05"))
        }
        // Marks only the selected page for enter timing; the shared dating enter time is set only
        // while it is still 0, so later selections keep the first timestamp.
        if(mFragments.size>0){
            var index = 0
            for (fragment in mFragments) {
                if (index == checkPosition && fragment is BelvetiaBaseSimpleFragment) {
                    fragment.setMarkTrackEnterTime(true)
                    if (BelvetiaShenCeTrackHelper.getDatingEnterTime() == 0L) {
                        BelvetiaShenCeTrackHelper.setDatingEnterTime(
                            System.currentTimeMillis()
                        )
                    }
                    break
                }
                index++
            }
        }

    }

    /**
     * Takes the head tag, finds the first page whose farTag is that same object and switches to
     * it, then drops the head and reposts any remaining tags for the next receiver. If no page
     * matches, the list is left as is and nothing is reposted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverFragmentChangEvent(event: BelvetiaEventFraChange) {
        val list: MutableList<BelvetiaFragTag> = event.fraTagList
        if (list.size > 0) {
            val farTag = list[0]
             if (mFragments.size > 0) {
                 var index = 0
                 var temp: BelvetiaFragTag? = null
                 for (fragment in mFragments) {
                     // farTag is read from each of the three fragment types separately; other
                     // fragments leave temp at its previous value.
                     if (fragment is BelvetiaBaseSimpleFragment) {
                         temp = fragment.farTag
                     } else if (fragment is BaseFragment) {
                         temp = fragment.farTag
                     } else if (fragment is BelvetiaHomeLiveFragment) {
                         temp = fragment.farTag
                     }
                     if (farTag === temp) {
                         requireView().findViewById<ViewPager2>(R.id.videoViewPager)
                             .setCurrentItem(index, false)
                         list.removeAt(0)

                         if (list.size > 0) {
                             EventBus.getDefault().post(BelvetiaEventFraChange(list))
                         }
                         break
                     }
                     index++
                 }
            }
        }
    }

    /**
     * Restarts timing only when the bottom-nav flag points at entertainment and this resume
     * follows an onPause.
     */
    override fun onResume() {
        super.onResume()
        if (BelvetiaFlagHelper.getClickFlag(
                 BelvetiaFlagHelper.ParentFlag
                    .HOME_BOTTOM
            ) === (
                    BelvetiaFlagHelper.SubFlag.BOTTOM_ENTERTAINMENT)
        ) {
            if (isOnPause) {
                markDatingPageName()
            }
        }
        // Reset after the check so the next onResume without a pause skips markDatingPageName.
        isOnPause = false
    }

    /**
     * Picks datingName from the ENTERTAINMENT click flag set by updateTabBg and restarts the
     * shared enter time; any other flag value leaves isClickDating false. Then re-arms every page
     * that track had moved from mark to reset.
     */
    private fun markDatingPageName() {
        val clickFlag = BelvetiaFlagHelper.getClickFlag(BelvetiaFlagHelper.ParentFlag.ENTERTAINMENT)
        if (clickFlag === BelvetiaFlagHelper.SubFlag.DATING_DISCOUNT) {
            isClickDating = true
            datingName = "特惠"
            BelvetiaShenCeTrackHelper.setDatingEnterTime(
                System.currentTimeMillis()
            )
        } else if (clickFlag === BelvetiaFlagHelper.SubFlag.DATING_BEAUTY) {
            datingName = "高颜"
            isClickDating = true
            BelvetiaShenCeTrackHelper.setDatingEnterTime(
                System.currentTimeMillis()
            )
        } else if (clickFlag === BelvetiaFlagHelper.SubFlag.DATING_ACTIVE) {
            datingName = "活跃"
            isClickDating = true
            BelvetiaShenCeTrackHelper.setDatingEnterTime(
                System.currentTimeMillis()
            )
        }

        if (mFragments.size > 0) {
            for (fragment in mFragments) {
                if (fragment is BelvetiaBaseSimpleFragment) {
                    val simpleFraMain = fragment
                    if (simpleFraMain.isResetTrackEnterTime()) {
                        simpleFraMain.setMarkTrackEnterTime(true)
                        simpleFraMain.setResetTrackEnterTime(false)
                    }
                }
            }
        }
    }

    /**
     * isOnPause is set before track so the following onResume knows it is a return.
     */
    override fun onPause() {
        super.onPause()
        isOnPause = true
        // Only a pause after markDatingPageName set a name sends a leave event; the flag is
        // cleared first so it fires once.
        if (isClickDating) {
            isClickDating = false
            track()
        }
    }

    /**
     * Sends one dating event with the current name and time, then flips each marked page to reset
     * so markDatingPageName can re-arm it. Clearing datingName makes a second call send nothing.
     */
    private fun track() {
        if (!TextUtils.isEmpty(datingName)) {
            //点击跳转到其他页面
            BelvetiaShenCeTrackHelper.dating(
                "", 0, 0,
                "点击跳转到其他页面1",
                datingName, System.currentTimeMillis(), false, ""
            )
            if (mFragments.size > 0) {
                for (fragment in mFragments) {
                    if (fragment is BelvetiaBaseSimpleFragment) {
                        val simpleFraMain = fragment
                        if (simpleFraMain.isMarkTrackEnterTime()) {
                            simpleFraMain.setMarkTrackEnterTime(false)
                            simpleFraMain.setResetTrackEnterTime(true)
                        }
                    }
                }
            }

            datingName = ""
        }
    }

    /**
     * Layout inflated for this fragment; initViews looks up videoTab, videoViewPager, the three
     * tabs and the tip views in it.
     */
    override fun attachLayoutRes(): Int = com.jaltavel.mjy.R.layout.home_dating_fra
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
