/*
 * Builds a home page that puts a TabLayout over a ViewPager2 and shows, for the selected tab, its
 * own set of action buttons: start live, create room, the family menu, or the discount control.
 * The page list comes from the server tab config cached in CacheDataManager, or from AppInit
 * switches when that config is empty. initViews wires clicks and loads the discount state; the
 * first onResume builds the tabs, since tabList, titleArray and tabFragmentTags must be filled
 * before the pager, mediator and listeners are set up. The presenter's discount-pool results, and
 * EventBus events for family membership, discount changes and deep page switching, all update this
 * same view state.
 */
package com.jaltavel.mjy.ui.fragment.dating

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.dialog.BelvetiaDatingDialog as DatingDialog
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter as FamilyHomePresenter
import com.jaltavel.mjy.ui.family.FamilyPlazaFragment

import belvetia.badabcfd.dbbfecad.router.service.BelvetiaIChatRoomService as IChatRoomService
import belvetia.common.core.base.BelvetiaBaseSimpleFragment as BaseSimpleFragment
import belvetia.app.data.bean.CheckDiscountsVideoPoolRes
import belvetia.app.data.bean.GetDiscountsVideoPoolStatusRes
import belvetia.app.data.bean.HomeTabObject
import belvetia.app.data.bean.VideoPoolList
import belvetia.base.common.track.BelvetiaShenCeTrackHelper as TrackHelper
import belvetia.bfbcdeba.deaabaab.widget.round.RoundTextView
import belvetia.live.module.fragment.BelvetiaHomeLiveFragment as HomeLiveFragment
import belvetia.feature.chatroom.fragment.ChatRoomRoomListHomeFragment

import com.therouter.TheRouter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaDatingVideoView as DatingVideoView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaDatingVideoPre as DatingVideoPresenter
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.DialogHelper
import talnobex.com.zysj.mjy.utils.HomeInit
import talnobex.com.zysj.mjy.utils.BelvetiaLiveRoomListener as LiveRoomListener
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT as Navigator
import talnobex.belvetia.badabcfd.dbbfecad.helper.BelvetiaCommonTabLayoutHelper as CommonTabLayoutHelper
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag as FragTag
import talnobex.belvetia.app.common.event.DatingClickEvent
import talnobex.belvetia.app.common.event.DatingDiscountEvent
import talnobex.belvetia.app.common.event.FamilyPlazaTabClickEvent
import talnobex.belvetia.app.common.event.FamilyUserFamilyEvent
import talnobex.belvetia.library.core.event.FragmentChangeEvent
import talnobex.belvetia.app.common.event.UpdateDiscountSuccess
import talnobex.belvetia.library.core.extras.findView
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.base.common.trakerpoint.BelvetiaEventReportEm as EventReport
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaServerReportUtil as ServerReportUtil
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.CacheDataManager
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.function.entertainment.BelvetiaEntertainmentHelper
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ktx.click
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.ThreadMode

class HomeDatingFragment : BaseSimpleFragment(), DatingVideoView {

    private val TAG = "HomeDatingFragment"
    /**
     * Parallel to titleArray: index i in both lists describes the same tab and the same pager
     * page, so every add must go to both lists together.
     */
    private val tabFragmentTags = ArrayList<FragTag>()
    private var titleArray = ArrayList<String>()
    /**
     * Makes the tab build run on the first onResume only; later resumes keep the pager and
     * mediator already attached.
     */
    private var isFirstLoad = true
    private val datingVideoPre by lazy { DatingVideoPresenter(this) }
    private val homePresenter by lazy { FamilyHomePresenter() }

    /**
     * Read once, on first use; a missing cache or null tabs gives an empty list, and that empty
     * list is what selects the local fallback in initTabView and onTabStatusChange.
     */
    private val tabList: List<HomeTabObject> by lazy {
        CacheDataManager.getHomeTopIndex()?.tabs
            ?: emptyList()
    }

    /**
     * Runs before the tabs exist, so the click handlers and the first discount status request do
     * not depend on which tab is selected.
     */
    override fun initViews(view: View) {
        registerViewClick()
        datingDiscount()
    }

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            initTabView()
            isFirstLoad = false
        }
    }

    private fun initTabView() {
        // Empties both parallel lists together so a rebuild cannot append duplicate tabs.
        if (titleArray.isNotEmpty()) {
            titleArray.clear()
            tabFragmentTags.clear()
        }
        if (tabList.isEmpty()) {
            //服务端未下发tab数据，本地兜底
            if (AppInit.isOpenFamilyPlaza()) {
                titleArray.add("家族广场")
                tabFragmentTags.add(FragTag.FAMILY_PLAZA)
            }
            if (AppInit.isOpenDating()) {
                titleArray.add("约会")
                tabFragmentTags.add(FragTag.DATING)
            }
            if (AppInit.isOpenLive()) {
                titleArray.add("直播")
                tabFragmentTags.add(FragTag.HOME_LIVE)
            }
        } else {
            // Tabs with a type outside 2..5 are logged and skipped, so they get neither a title
            // nor a page; onTabStatusChange applies the same 2..5 filter to keep positions
            // aligned.
            tabList.forEach {
                when (it.type) {
                    2 -> {
                        titleArray.add(it.title)
                        tabFragmentTags.add(FragTag.FAMILY_PLAZA)
                    }

                    3 -> {
                        titleArray.add(it.title)
                        tabFragmentTags.add(FragTag.DATING)
                    }

                    4 -> {
                        titleArray.add(it.title)
                        tabFragmentTags.add(FragTag.HOME_LIVE)
                    }

                    5 -> {
                        titleArray.add(it.title)
                        tabFragmentTags.add(FragTag.CHAT_ROOM)
                    }

                    else -> {
                        LogUtil.d(TAG, "未知Tab类型 type = ${it.type}")
                    }
                }
            }
        }

        findView<ViewPager2>(R.id.datingVp2)?.run {
                // Pages are created on demand from tabFragmentTags by position, so the page count
                // and order follow the list built above.
                adapter = object : FragmentStateAdapter(this@HomeDatingFragment) {
                    override fun getItemCount(): Int = tabFragmentTags.size

                    override fun createFragment(posi: Int): Fragment {
                        val fraTag = tabFragmentTags[posi]
                        val fragment = when (fraTag) {
                            FragTag.FAMILY_PLAZA -> {
                                FamilyPlazaFragment.newInstance(null, false, "娱乐首页")
                                    .apply { farTag = fraTag }
                            }
                            FragTag.DATING -> {
                                DatingFra().apply { farTag = fraTag }
                            }
                            FragTag.HOME_LIVE -> {
                                HomeLiveFragment.newInstance().apply { setFarTag(fraTag) }
                            }
                            FragTag.CHAT_ROOM -> {
                                ChatRoomRoomListHomeFragment.newInstance("首页").apply {
                                    farTag = fraTag
                                }
                            }
                            else -> {
                                // Any tag other than the four handled ones also gets a chat room
                                // list page.
                                ChatRoomRoomListHomeFragment.newInstance("首页").apply {
                                    farTag = fraTag
                                }
                            }
                        }
                        return fragment
                    }
                }
            }

        // Both views are force-unwrapped here, so the layout must contain datingTab and datingVp2;
        // attach() calls the strategy once per page to build each custom tab view.
        TabLayoutMediator(findView<TabLayout>(R.id.datingTab)!!,
            findView<ViewPager2>(R.id.datingVp2)!!,
            TabLayoutMediator.TabConfigurationStrategy { tab, pos ->
                val isFirst = pos == 0
                tab.customView = CommonTabLayoutHelper.getTabCustomView(titleArray[pos], isFirst)
                CommonTabLayoutHelper.onTabStatusChange(tab.customView, isFirst)
                if (isFirst) {
                    // Only position 0 is treated as selected when the tabs are built, so the
                    // buttons for the first tab are shown before any selection callback fires.
                    onTabStatusChange(pos, isFirst)
                }
            }).attach()

        // Selecting a tab updates the page buttons and the tab's custom view; unselecting only
        // restyles the tab, and reselecting does nothing.
        findView<TabLayout>(R.id.datingTab)?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.position, true)
                CommonTabLayoutHelper.onTabStatusChange(tab.customView, true)
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                CommonTabLayoutHelper.onTabStatusChange(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // The entertainment entry is flagged as shown only when at least one tab was built.
        BelvetiaEntertainmentHelper.setShowEntertainment(titleArray.isNotEmpty())
    }

    /**
     * 显示约会视频Tab选项入口
     */
    private fun showDatingOption() {
        findView<View>(R.id.home_start_live)?.gone()
        findView<View>(R.id.home_start_room)?.gone()
        findView<View>(R.id.llFamilyMenu)?.gone()
        // The discount control is shown only when CacheData.mSex is 0 and DatingFra.pos equals
        // DatingFra.tehui; in every other case it is hidden.
        findView<View>(R.id.dating_discount)?.visibility =
            if (CacheData.mSex == 0 && DatingFra.pos == DatingFra.tehui) View.VISIBLE else View.GONE
    }

    /**
     * 显示直播Tab选项入口
     */
    private fun showLiveOption() {
        // Everything is hidden first, then the live button alone is shown again if
        // CacheData.isLiveSwitch is set, so no other tab's button stays visible.
        findView<View>(R.id.dating_discount)?.gone()
        findView<View>(R.id.home_start_live)?.gone()
        findView<View>(R.id.home_start_room)?.gone()
        findView<View>(R.id.llFamilyMenu)?.gone()

        //直播开关是否开启
        findView<View>(R.id.home_start_live)?.visibility =
            if (CacheData.isLiveSwitch) View.VISIBLE else View.GONE
    }

    /**
     * 显示聊天室Tab选项入口
     */
    private fun showRoomOption() {
        findView<View>(R.id.dating_discount)?.gone()
        findView<View>(R.id.llFamilyMenu)?.gone()
        findView<View>(R.id.home_start_live)?.gone()
        // The create room button follows SwitchHelper.showRoomCreateBtn(); the other three
        // controls stay hidden.
        findView<View>(R.id.home_start_room)?.visibility =
            if (SwitchHelper.showRoomCreateBtn()) View.VISIBLE else View.GONE
    }

    /**
     * 用户家族信息变更通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserFamilyEvent(event: FamilyUserFamilyEvent) {
        //家族创建按钮是否隐藏
        findView<View>(R.id.tvFamilyMenuCreate)?.visibility =
            if (!event.isJoined) View.VISIBLE else View.GONE
    }

    /**
     * Once tabs come from the server, tabPos indexes only the tabs in tabList with type 2 to 5,
     * which are the ones that produced a page, so it lines up with the pager.
     */
    private fun onTabStatusChange(tabPos: Int, isSelected: Boolean) {
        // With server tabs, the buttons are applied whether or not isSelected is true; the local
        // fallback below acts only when isSelected is true.
        if (tabList.isNotEmpty()) {
            // Example: tabList types [2, 7, 3] give pages [FAMILY_PLAZA, DATING], and after
            // filtering [2, 3] position 1 maps to type 3, which is the dating page.
            val tab = tabList.filter { it.type in 2..5 }[tabPos]
            when (tab.type) {
                2 -> {
                    showFamilyOption()
                }
                3 -> {
                    showDatingOption()
                }
                4 -> {
                    showLiveOption()
                }
                5 -> {
                    showRoomOption()
                }
                else -> {
                    LogUtil.d(TAG, "onTabStatusChange type = ${tab.type}")
                }
            }
        } else {
            //本地兜底
            val currTitle = titleArray[tabPos]
            if (isSelected) {
                if ("直播" == currTitle) {
                    showLiveOption()
                } else if ("约会" == currTitle) {
                    showDatingOption()
                } else {
                    // Any fallback title that is neither 直播 nor 约会 gets the family buttons; in the
                    // fallback list that can only be the 家族广场 tab.
                    showFamilyOption()
                }
            }
        }
    }

    /**
     * 显示家族广场Tab选项入口
     */
    private fun showFamilyOption() {
        findView<View>(R.id.dating_discount)?.gone()
        findView<View>(R.id.home_start_live)?.gone()
        findView<View>(R.id.home_start_room)?.gone()
        findView<View>(R.id.llFamilyMenu)?.visible()
        // Besides showing the family menu, it tells subscribers through
        // FamilyPlazaTabClickEvent(1) that the family tab was selected.
        EventBus.getDefault().post(FamilyPlazaTabClickEvent(1))
    }

    private fun registerViewClick() {
        //开启直播
        findView<View>(R.id.home_start_live)?.click {
            goLiveStart()
        }
        //创建聊天室
        findView<View>(R.id.home_start_room)?.click {
            goRoomStart()
        }
        //家族搜索
        findView<View>(R.id.ivFamilyMenuSearch)?.click {
            Navigator.gotoFamilyPlazaSearchActivity(requireActivity())
        }

        //家族创建
        findView<View>(R.id.tvFamilyMenuCreate)?.click {
            gotoCreateFamily()
        }
    }

    private fun goLiveStart() {
        // The live status is read inside the HomeInit.init callback: 1 opens the live room, 2 or 3
        // shows a tips dialog, 4 or 5 opens the verify page, and any other value shows a toast
        // with liveTips when that text is not empty.
        HomeInit.init("直播Live") { _ ->
            when (HomeInit.liveStatus()) {
                1 -> {
                    Navigator.gotoLiveActivity(activity, CacheData.mUserId, 1)
                    TrackHelper.jumpToLiveRoom("房主开播")
                }
                // Both listener methods are empty, so the dialog does nothing beyond showing
                // HomeInit.liveTips().
                2, 3 -> {
                    activity?.let {
                        DialogHelper().showTipsDialog(it, HomeInit.liveTips(), object : LiveRoomListener {
                            override fun openLiveRed() {

                            }

                            override fun exitLiveRoom() {
                            }
                        })
                    }
                }
                // The verify page is opened only when AppUtils.isPageFinish reports the activity
                // as not finishing.
                4, 5 -> {
                    activity?.run {
                        if (!AppUtils.isPageFinish(this)) {
                            AppUtils.startActivity(this, null, "VerifyCentrePage")
                        }
                    }
                }
                else -> {
                    val tips = HomeInit.liveTips()
                    if (!TextUtils.isEmpty(tips)) {
                        ToastUtil.showToast(tips)
                    }
                }
            }
        }
    }

    private fun goRoomStart() {
        // Creating a room stops here when showVideoCallingToast returns true.
        if (AppUtils.showVideoCallingToast()) {
            return
        }
        // Room creation is handed to the router's IChatRoomService; if the router returns null,
        // nothing happens.
        TheRouter.get(IChatRoomService::class.java)?.checkRoomCreate(requireActivity())
    }

    /**
     * 创建家族，并按性别上报点击事件
     */
    private fun gotoCreateFamily() {
        homePresenter.checkCreateFamily()
        // The create-family check is called first, and then both a pv and a uv click event are
        // reported: the female events when mSex is 0 and the male events for any other value.
        when (CacheData.mSex) {
            0 -> {
                ServerReportUtil.getInstance()
                        .setReportEvent(EventReport.click_jzgcPage_createBT_female_pv.eventID)
                ServerReportUtil.getInstance()
                        .setReportEvent(EventReport.click_jzgcPage_createBT_female_uv.eventID)
            }
            else -> {
                ServerReportUtil.getInstance()
                        .setReportEvent(EventReport.click_jzgcPage_createBT_male_pv.eventID)
                ServerReportUtil.getInstance()
                        .setReportEvent(EventReport.click_jzgcPage_createBT_male_uv.eventID)
            }
        }
    }

    fun datingDiscount() {
        // The discount feature applies only when CacheData.mSex is 0; for any other value neither
        // the status request nor the click handler is set up.
        if (CacheData.mSex != 0) return
        datingVideoPre.getDiscountsVideoPoolStatus(activity)
        // Clicks pass only when AppUtils.updateViewTime3(1000) returns true.
        findView<View>(R.id.dating_discount)?.click {
            if (AppUtils.updateViewTime3(1000)) {
                val joinDiscountTv = findView<TextView>(R.id.joinDiscountTv)
                // The button's label is the join or exit state: updateDiscount writes it from the
                // server status, and this comparison must use exactly the text written there.
                if (joinDiscountTv?.text == "加入特惠") {
                    datingVideoPre.checkDiscountsVideoPoolResult(activity)
                } else {
                    activity?.let {
                        DatingDialog().outDiscountDialog(it, datingVideoPre)
                    }
                }
            }

        }
    }

    /**
     * @param isOut true:已加入特惠，显示退出按钮
     */
    private fun updateDiscount(isOut: Boolean) {
        val discountTv = findView<RoundTextView>(R.id.joinDiscountTv)
        val discountStatusTv = findView<RoundTextView>(R.id.joinDiscountTv2)
        // isOut false means the user is not in the pool: the main-color join button and the 未加入
        // status. true gives the grey exit button and the 已加入 status.
        if (!isOut) {
            discountTv?.text = "加入特惠"
            discountTv?.delegate?.setBackgroundColors(
                intArrayOf(getColor(R.color.main_color_btn), getColor(R.color.main_color_btn2)))
            discountStatusTv?.text = "未加入"
            discountStatusTv?.setTextColor(getColor(R.color.main_color))
            discountStatusTv?.delegate?.setStrokeColor(getColor(R.color.main_color_btn))
        } else {
            discountTv?.text = "退出特惠"
            discountTv?.delegate?.setBackgroundColors(
                intArrayOf(getColor(R.color.color_AEAEB2), getColor(R.color.color_AEAEB2)))
            discountStatusTv?.text = "已加入"
            discountStatusTv?.setTextColor(getColor(R.color.color_AEAEB2))
            discountStatusTv?.delegate?.setStrokeColor(getColor(R.color.color_AEAEB2))
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingDiscountEvent(event: DatingDiscountEvent?) {
        val tabLayout = findView<TabLayout>(R.id.datingTab)
        val tabPos = tabLayout?.selectedTabPosition
        // Applies the buttons again for the currently selected tab, so the discount control picks
        // up a change in DatingFra.pos; the tab layout must exist because of the force-unwrap.
        onTabStatusChange(tabPos!!, true)
    }

    override fun getVideoPoolPrice(data: CheckDiscountsVideoPoolRes) {
        data.run {
            // Example: count 2 with a price list of 3 items opens the join dialog and returns;
            // count 0, or a null or empty priceList, joins directly through
            // updateDiscountsVideoPool with type 1.
            if (count > 0 && (priceList?.size ?: 0) > 0) {
                DatingDialog().joinDiscountDialog(activity, this, datingVideoPre, null)
                return
            }
        }
        datingVideoPre.updateDiscountsVideoPool(activity, 1)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the lazily created presenter when the view goes away; if it was never accessed,
        // this line creates it first.
        datingVideoPre.onDestroy()
    }

    override fun updateDiscountsVideoPool(type: Int) {
        // After a pool change, the status is requested again so updateDiscount redraws the
        // control, and other subscribers receive the change type through UpdateDiscountSuccess.
        datingVideoPre.getDiscountsVideoPoolStatus(activity)
        EventBus.getDefault().post(UpdateDiscountSuccess(type))
    }

    override fun getDiscountsVideoPoolStatus(data: GetDiscountsVideoPoolStatusRes) {
        // The single path by which server discount status reaches the button labels and colors.
        updateDiscount(data.isOut)
    }

    override fun onSuccess(data: VideoPoolList) {
    }

    override fun onFail(code: Int, msg: String?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverFragmentChangEvent(event: FragmentChangeEvent) {
        //切换到指定fragment
        val fraTagList = event.fraTagList
        // The event carries a path of page tags: this fragment takes the first one, switches to
        // it, and posts the rest for the next level of pages to handle.
        if (fraTagList.size > 0) {
            val targetTag = fraTagList[0]
            if (tabFragmentTags.size > 0) {
                LogUtil.d(TAG, "当前的语娱乐页面信息：fraTag：$targetTag")
                for (index in tabFragmentTags.indices) {
                    val fragTag = tabFragmentTags[index]
                    // Example: with tabs [FAMILY_PLAZA, DATING] and a path [DATING, X], the pager
                    // moves to index 1 without animation and FragmentChangeEvent([X]) is posted; a
                    // tag that is not found leaves the list unchanged and posts nothing.
                    if (targetTag == fragTag) {
                        findView<ViewPager2>(R.id.datingVp2)?.run {
                            setCurrentItem(index, false)
                        }
                        //移除已处理的tag，剩余的继续分发
                        fraTagList.removeAt(0)
                        if (fraTagList.size > 0) {
                            EventBus.getDefault().post(FragmentChangeEvent(fraTagList))
                        }
                        break
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingClickEvent(event: DatingClickEvent) {
        // Refreshes the discount status only when CacheData.mSex is 0, the same condition
        // datingDiscount uses.
        if(CacheData.mSex==0){
            datingVideoPre.getDiscountsVideoPoolStatus(activity)
        }
    }

    override fun attachLayoutRes(): Int = R.layout.lljytcbl_fragment_dating

    companion object {
        /**
         * Stores cid in the arguments under the key "cid".
         */
        fun getInstance(cid: Int) = HomeDatingFragment().apply {
            arguments = Bundle().apply { putInt("cid", cid) }
        }
    }
}
