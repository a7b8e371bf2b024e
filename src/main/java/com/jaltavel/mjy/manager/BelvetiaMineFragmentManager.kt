/*
 * Binds the user-centre screen for the many layouts chosen by BelvetiaInitConfig.UI_TYPE and by
 * CacheData.mSex, and sends its taps on to other screens. initUserInfo stores the UserInfo that
 * most binders read, so it has to run before the initTab*, load* and initUI* calls; most of those
 * do nothing while that field is null. Each initTab* method rebuilds tabMap, an ordered map from
 * title to icon id. loadTabUI1 or loadTabUI11 then turns the map into tab views whose click tag is
 * that icon id, and onClickUI1 or onClickUI2 dispatches the click. Several jumps first pass
 * checkVerify, which chains the phone, real-person and real-name checks. Links and shared flags
 * are kept in CacheData, Constants and MMKV so other screens can read them.
 */
package com.jaltavel.mjy.manager

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.youth.banner.Banner
import com.zhpan.bannerview.BannerViewPager
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.activity.BelvetiaCompanionActivity
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity
import com.jaltavel.mjy.ui.activity.BelvetiaMyDressShowPage
import com.jaltavel.mjy.ui.activity.BelvetiaReportCentrePage
import com.jaltavel.mjy.ui.activity.BelvetiaSignTrueLoveActivity
import com.jaltavel.mjy.ui.activity.BelvetiaVipMemberCenterActivity
import com.jaltavel.mjy.ui.activity.DynamicSelfPage
import com.jaltavel.mjy.ui.activity.SettingActivity
import com.jaltavel.mjy.ui.fragment.MineFragment
import com.jaltavel.mjy.ui.view.BelvetiaAutomaticLineLayoutTwo
import com.jaltavel.mjy.web.BelvetiaMyInComeActivity

import belvetia.app.data.bean.CharmInfo
import belvetia.app.data.bean.HtmlInfo
import belvetia.app.data.bean.MyRewardInfo
import belvetia.app.data.bean.SignInfo
import belvetia.app.data.bean.UserInfo
import belvetia.bfbcdeba.deaabaab.callback.BelvetiaCallbackBoolean
import belvetia.base.common.track.BelvetiaShenCeTrackHelper
import belvetia.common.base.view.BelvetiaGaoSiImageView

import talnobex.com.zysj.mjy.adapter.BelvetiaMyRewardBannerAdapter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.ui.view.BelvetiaHomeNewRewardDialog
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.HomeInit
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.event.EventRequestHtmlInfo
import talnobex.belvetia.base.common.extras.doOnIOThread
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.invisible
import talnobex.belvetia.base.common.extras.isEmpty
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.bfbcdeba.deaabaab.helper.SwitchHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum
import talnobex.belvetia.base.common.utils.BelvetiaHomePageIndex
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonKey
import talnobex.belvetia.base.common.utils.BelvetiaMMKVCommonUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.com.zysj.mjy.utils.ToastUtil
import talnobex.com.zysj.mjy.data.CacheData as UtilsCacheData
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import talnobex.belvetia.user.account.helper.BelvetiaAppAccountHelper
import talnobex.belvetia.ecadccfc.ffefffbb.helper.BelvetiaGlobalHtmlHelper
import org.greenrobot.eventbus.EventBus

/**
 * Holds no reference to the fragment itself. Views and activities arrive as parameters or are
 * fetched from BelvetiaZyBaseAgent and ActivityUtils at call time, while the fields keep user
 * data, links and tab state between calls.
 */
class BelvetiaMineFragmentManager constructor() {

    private val TAG = "MineFragmentManager_"

    private var mineBanner: Banner<*, *>? = null
    /**
     * Filled lazily by updateStatuesBar on its first successful lookup and reused afterwards.
     */
    private var statuesView: View? = null
    /**
     * Insertion order is display order. Assigning a title that is already present keeps its
     * position and replaces its icon. The Int value is a mipmap id that serves as both the tab
     * image and the click tag, so two tabs with the same icon id route to the same action.
     */
    private var tabMap: LinkedHashMap<String, Int>? = null // 保存tab选项的map
    /**
     * Set only by initUserInfo. The binders below check it once and then use userInfo!!, because
     * Kotlin cannot smart-cast a mutable property.
     */
    private var userInfo: UserInfo? = null

    private var tagName = "" // tab的名字
    /**
     * tagName and tagItemView hold the last tab passed to updateSubView. updateOnlineCustomer
     * reads this pair, so each call affects only that one tab.
     */
    private var tagItemView: View? = null

    /**
     * Built by initHtmlInfo from the help-centre link with the current sex appended as a query
     * parameter.
     */
    private var helpUrl = "" // 个人中心的帮助链接
    /**
     * initHtmlInfo also copies this value into Constants.resetUrl.
     */
    private var resetUrl = "" // 注销页面
    private var videoCoverUrl = "" // 视频封面的链接
    /**
     * Nullable because it is copied straight from HtmlInfo. jumpToMyIncome fills it from
     * BelvetiaGlobalHtmlHelper when it is null or empty, and keeps that value for later calls.
     */
    private var incomeUrl: String? = "" // 我的收益的url链接
    /**
     * Built by initHtmlInfo with userId and sex query parameters and shared through
     * CacheData.inviteUrlPath. jumpToInvite fills it only while it is empty.
     */
    private var inviteUrl = "" // 邀请页面url
    /**
     * Replaced in initUserInfo only when UserInfo.url is non-empty, so an empty url keeps the
     * previous value.
     */
    private var customWebUrl: String? = ""

    /**
     * Reused across loadRewardBanner calls. Its content is replaced only when the incoming
     * UserInfo carries non-null task tips.
     */
    private var rewardTaskList = mutableListOf<MyRewardInfo>() // 领奖励的list
    /**
     * Created on first use and then kept, so every banner setup gives the pager the same adapter
     * instance.
     */
    private val rewardAdapter by lazy { BelvetiaMyRewardBannerAdapter() }

    /**
     * Shows a vertical, auto-looping banner of reward tasks on the UI5, UI10 and UI13 layouts, and
     * returns at once for any other UI type. When taskTips is null, the list from the previous
     * call is shown again. When the list is empty, the pager is hidden. A tap on any page starts
     * the daily task flow through jumpToTaskPage.
     */
    fun loadRewardBanner(view: View?, info: UserInfo) {
        val uiType = BelvetiaInitConfig.UI_TYPE

        if (uiType != BelvetiaAppUiType.UI5 && uiType != BelvetiaAppUiType.UI10
            && uiType != BelvetiaAppUiType.UI13
        ) {
            return
        }

        view ?: return
        // The pager is looked up by resource name, so the layout must declare
        // myDailyWomanBannerVp. The result is used without a null check.
        val viewPager = view.findViewById<BannerViewPager<MyRewardInfo>>(AppUtils.getViewId("myDailyWomanBannerVp"))
        info.taskTips?.let {
            rewardTaskList.clear()
            rewardTaskList.addAll(it)
        }

        if (rewardTaskList.size <= 0) {
            viewPager.gone()
            return
        }

        viewPager.visible()
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        viewPager.setAdapter(rewardAdapter)
        // The chained builder sets a scroll duration of 500, smooth autoplay and looping, and
        // hides the indicator. create(rewardTaskList) then supplies the pages, one per
        // MyRewardInfo.
        viewPager.setScrollDuration(500)
            .setAutoPlaySmoothly(true)
            .setAutoPlay(true)
            .setCanLoop(true)
            .setIndicatorVisibility(View.GONE)
            .create(rewardTaskList)

        viewPager.setOnPageClickListener { _, _ ->
            jumpToTaskPage()
        }
    }

    /**
     * Refreshes the unread count only when the tab last recorded by updateSubView has one of the
     * two help titles. Any other title, an empty title or a missing item view does nothing.
     */
    fun updateOnlineCustomer() {
        val tabName = tagName
        val itemView = tagItemView
        if (tabName.isEmpty() || itemView == null) {
            return
        }
        when (tabName) {
            AppUtils.getString(R.string.my_help_ui6),
            AppUtils.getString(R.string.my_help_ui4) -> {
                val tv = itemView.findViewById<TextView>(R.id.mineTabNum)

                // Passes that tab's mineTabNum view to setUnReadNum. Nothing happens when
                // onlineServiceInfoPre is null.
                MineFragment().onlineServiceInfoPre?.setUnReadNum(tv)
            }
        }
    }

    /**
     * 每日签到任务
     */
    private fun loadDailySign(view: View?, mSignInfo: SignInfo?) {
        // The sign block needs a view, a live activity from BelvetiaZyBaseAgent and non-null sign
        // info. If any of these is missing, the method ends before anything is bound.
        if (view == null) {
            return
        }
        val context = BelvetiaZyBaseAgent.getActivity() ?: return
        if (mSignInfo == null) {
            return
        }
        // signDays is the number of days already signed in the current round. Every day cell below
        // is compared against it.
        val totalDay = mSignInfo.signDays
        val signedToday = mSignInfo.isSignedToday // 判断今日是否已经签到
        val dataList = mSignInfo.signItems

        val tvDailySignDay: TextView = view.findViewById(R.id.mineDailySignDay) // 累计签到多少天
        // Shows the total followed by the 天 suffix, so 3 becomes 3天.
        tvDailySignDay.text = "${totalDay}天"
        val mineDailySignTitle = view.findViewById<TextView>(R.id.mineDailySignTitle)
        // Once the user has signed today, the title is greyed out. Otherwise it gets white text on
        // the highlight background.
        if (signedToday) {
            // 已签到
            mineDailySignTitle.setTextColor(context.getColor(R.color.color_BBBBBB))
            mineDailySignTitle.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius11_e9e8ec)
        } else {
            mineDailySignTitle.setTextColor(getColor(R.color.white))
            mineDailySignTitle.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius11_f2e145_edb308)
        }
        mineDailySignTitle.let {
            // The listener goes on the parent row, not on the title. A tap opens the sign dialog
            // from HomePageData with the source label 我的页面, and does nothing when no daily sign
            // object exists.
            view.findViewById<View>(R.id.mineDailySignParent).setOnClickListener { view ->
                val dailySign = HomePageData.getDailySign()
                dailySign?.showSignDialog(context, "我的页面", null)

            }
        }

        val signContentLayout =
            view.findViewById<LinearLayout>(R.id.mineDailySignContent) ?: return

        // Each reward text must have the form key:coins. Empty entries, and entries that do not
        // split into exactly two parts, are dropped, and list positions follow only the kept
        // entries. For example, d1:10, bad, d3:30 yields 10 and 30, which go to the first and
        // second cells.
        val coinList = mSignInfo.rewardTexts // 金币描述列表
        val list = ArrayList<String>()
        for (text in coinList) {
            if (TextUtils.isEmpty(text)) {
                continue
            }
            // 格式为 "key:金币数"
            val array = text.split(":".toRegex()).toTypedArray()
            if (array.size != 2) {
                continue
            }
            list.add(array[1])
        }
        signContentLayout.let {
            val size = it.childCount
            // Walks the day cells in layout order. The first cell without a matching coin text
            // ends the whole method, so that cell and any later ones keep their previous content.
            for (i in 0 until size) {
                val dayView = it.getChildAt(i) ?: continue
                if (i >= list.size) {
                    return
                }
                var coinText: String = list[i]

                val bgView: View = dayView.findViewById(R.id.dailySignBg)
                val dailySignTips: TextView = dayView.findViewById(R.id.dailySignTips)
                val dailySignIcon: ImageView = dayView.findViewById(R.id.dailySignIcon)
                dataList?.let {
                    if (i < it.size) {
                        // Icons come from signItems at the same index. They are skipped when that
                        // list is null or too short, which leaves the old image in place.
                        GlideUtilNew.load(dailySignIcon, it[i].iconUrl)
                    }
                }
                val tvDailySignCoins: TextView = dayView.findViewById(R.id.dailySignCoins)
                tvDailySignCoins.text = "+$coinText"
                // 设置 第几天
                val tvDailyDay: TextView = dayView.findViewById(R.id.dailySignDay)
                // Cells count days from 1. The 今天 label goes on day totalDay when the user has
                // signed today, otherwise on day totalDay+1. With totalDay 3, a signed user sees
                // 今天 on day 3 and an unsigned user sees it on day 4. Every other cell reads 第N天.
                val day = i + 1
                if (signedToday) {
                    if (day == totalDay) {
                        tvDailyDay.text = "今天"
                    } else {
                        tvDailyDay.text = "第" + day + "天"
                    }
                } else {
                    if (day == totalDay + 1) {
                        tvDailyDay.text = "今天"
                    } else {
                        tvDailyDay.text = "第" + day + "天"
                    }
                }
                // 设置背景和文字颜色
                if (signedToday) {
                    // Both branches grey out days 1 to totalDay and colour later days gold,
                    // because day <= totalDay and day < totalDay+1 are the same test for integers.
                    // With totalDay 3, days 1–3 are grey and days 4 onward are gold.
                    if (day <= totalDay) {
                        tvDailyDay.setTextColor(context.getColor(R.color.color_4A4A4D))
                        tvDailySignCoins.setTextColor(context.getColor(R.color.color_4A4A4D))
                        bgView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius6_f6f6f6)
                    } else {
                        tvDailyDay.setTextColor(context.getColor(R.color.color_FFBE00))
                        tvDailySignCoins.setTextColor(context.getColor(R.color.color_FFBE00))
                        bgView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius6_fcfad6)
                    }
                } else {
                    if (day < totalDay + 1) {
                        tvDailyDay.setTextColor(context.getColor(R.color.color_4A4A4D))
                        tvDailySignCoins.setTextColor(context.getColor(R.color.color_4A4A4D))
                        bgView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius6_f6f6f6)
                    } else {
                        tvDailyDay.setTextColor(context.getColor(R.color.color_FFBE00))
                        tvDailySignCoins.setTextColor(context.getColor(R.color.color_FFBE00))
                        bgView.setBackgroundResource(R.drawable.lljytcbl_corner_bg_radius6_fcfad6)
                    }
                }

                // 设置 可领文案
                if (signedToday) {
                    //一轮结束
                    if (day == 1 && totalDay == 7) {
                        // Signed today with a full 7-day round completed, the 明日可领 tip moves to
                        // day 1, where the next round starts. Otherwise it sits on day totalDay+1;
                        // for example, totalDay 4 puts the tip on day 5. All other tips become
                        // INVISIBLE.
                        dailySignTips.text = "明日可领"
                        dailySignTips.visibility = View.VISIBLE
                    } else if (day == totalDay + 1) {
                        dailySignTips.text = "明日可领"
                        dailySignTips.visibility = View.VISIBLE
                    } else {
                        dailySignTips.visibility = View.INVISIBLE
                    }
                } else {
                    // Not signed yet: only day totalDay+1 shows 今日可领, so totalDay 0 marks day 1.
                    // Hidden tips use INVISIBLE, which keeps the cell height steady.
                    if (day == totalDay + 1) {
                        dailySignTips.text = "今日可领"
                        dailySignTips.visibility = View.VISIBLE
                    } else {
                        dailySignTips.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * 设置用户信息
     */
    fun initUserInfo(userInfo: UserInfo) {
        // The tab and balance binders read this field, so this method must run before them. The
        // steps run in this order: store the info, cache the nickname (an empty string when both
        // names are empty), request the HTML links, keep a non-empty custom url, then refresh the
        // edit widgets.
        this.userInfo = userInfo

        CacheData.mNick = getUserName(userInfo) ?: ""// 设置全局用户名字
        // Only posts an event. The links arrive through initHtmlInfo, not through this call.
        requestHtml() // 请求html 信息
        if (!TextUtils.isEmpty(userInfo.url)) {
            customWebUrl = userInfo.url
        }
        /** 初始化我的页面被编辑的控件信息*/
        initOrUpdateEditInfo()
    }

    /**
     * Skips when the home page from HomePageData is finishing or gone. Otherwise its editPresenter
     * runs initEditInfo first and then updateEditInfo.
     */
    private fun initOrUpdateEditInfo() {
        val page = HomePageData.getPage()
        if (AppUtils.isPageFinish(page)) {
            return
        }
        page.editPresenter.run {
            initEditInfo()
            updateEditInfo()
        }
    }

    /**
     * 请求html相关链接
     */
    fun requestHtml() {
        // Posts EventRequestHtmlInfo(true) on the default EventBus instance. Whatever subscribes
        // decides how and when the links are loaded.
        val event = EventRequestHtmlInfo(true)
        EventBus.getDefault().post(event)
    }

    /**
     * Stores the server links used by the jump methods and copies several of them into CacheData
     * and Constants. Query strings are appended to the help and invite links; inviteH5 X with user
     * 12 and sex 0 becomes X?userId=12&sex=0. htmlInfo and its videoConver, superUserV2 and
     * logoutH5 fields are expected to be non-null. If one is null, its !! throws and the
     * assignments after it do not run.
     */
    fun initHtmlInfo(htmlInfo: HtmlInfo?) {
        helpUrl = htmlInfo?.helpCenter + "?sex=" + CacheData.mSex// 帮助中心
        videoCoverUrl = htmlInfo?.videoConver!!

        incomeUrl = htmlInfo?.incomeUrl// 我的收益
        inviteUrl = htmlInfo?.inviteH5 + "?userId=" + CacheData.mUserId + "&sex=" + CacheData.mSex// 邀请有奖

        CacheData.videoConverUrl = htmlInfo?.videoConver!!
        CacheData.qualityGoddessUrl = htmlInfo?.superUserV2!!// 优质女神


        resetUrl = htmlInfo?.logoutH5!!
        Constants.resetUrl = htmlInfo?.logoutH5
        // Shares the finished invite link with the rest of the app.
        CacheData.inviteUrlPath = inviteUrl
    }

    /**
     * 获取用户昵称
     */
    fun getUserName(info: UserInfo): String? {
        // Falls back to the cached CacheData.mNick when the profile nickname is empty. The result
        // can still be null or empty when both are blank.
        var userName = info.nickName
        if (TextUtils.isEmpty(userName)) {
            userName = CacheData.mNick
        }

        return userName
    }

    /**
     * 获取头像原图地址
     */
    fun getIconUrl(info: UserInfo): String? {

        // Picks the avatar in the order avatarUrl, then avatar, then the cached CacheData.mAvatar.
        // When avatar is chosen and differs from the cache, the cache is overwritten before the IM
        // update. Example: avatarUrl empty, avatar B, cache A returns B, changes the cache to B,
        // and calls updateSelfInfo.
        info.let {
            var iconUrl = info.avatarUrl

            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = info.avatar
                if (TextUtils.isEmpty(iconUrl)) {
                    iconUrl = CacheData.mAvatar
                } else {
                    val mAvatar = CacheData.mAvatar
                    if (!TextUtils.equals(mAvatar, iconUrl)) {
                        iconUrl?.let { CacheData.mAvatar = it }
                        // 头像改变,同步到IM
                        BelvetiaIMLoginManager.updateSelfInfo()
                    }
                }
            }
            // 更新全局缓存的用户头像
            if (!TextUtils.isEmpty(info.avatar)) {
                // UtilsCacheData is an import alias of the same CacheData object. This line
                // therefore also writes CacheData.mAvatar, using the raw avatar even when
                // avatarUrl was the chosen result.
                UtilsCacheData.mAvatar = info.avatar
            }
            // The chosen URL, including the cached fallback, becomes mAvatarReview. A null result
            // leaves the old value in place.
            iconUrl?.let { CacheData.mAvatarReview = it } // 设置审核后可显示的头像地址
            return iconUrl
        }
    }

    /**
     * Sets the shared threshold Constants.richCharmLvClickLv to hideLevCfg and flags whether the
     * user reaches it. mSex 0 compares charmLev, and any other value compares charmValue. Example:
     * hideLevCfg 5 and charmLev 6 with mSex 0 give richCharmLvClick true.
     */
    fun initRichCharClickSwitch(info: UserInfo) {
        if (CacheData.mSex == 0) { // 女神端
            Constants.richCharmLvClickLv = info.hideLevCfg
            Constants.richCharmLvClick = info.charmLev >= Constants.richCharmLvClickLv
        } else { // 男神
            Constants.richCharmLvClickLv = info.hideLevCfg
            Constants.richCharmLvClick = info.charmValue >= Constants.richCharmLvClickLv
        }
    }

    /**
     *  跳转到个人主页
     */
    fun jumpToHomePage3Own() {
        // Opens the own home page for CacheData.mUserId. When no current activity exists, nothing
        // happens; the other jump methods follow the same rule.
        val activity = BelvetiaZyBaseAgent.getActivity()
        if (activity == null) {
            return
        }
        BelvetiaMFGT.goToPersonaHomePage3Own(activity, CacheData.mUserId)
    }

    /**
     * 复制用户id到剪切板
     */
    fun copyUserId() {
        val context = BelvetiaZyBaseAgent.getActivity()
        if (context == null) {
            return
        }
        // Copies the cached user id as text through AppUtil.copyData.
        AppUtil.copyData(context,
            java.lang.String.valueOf(CacheData.mUserId))
    }

    /**
     * showIndex is passed unchanged to gotoRelationActivity.
     */
    fun jumpToRelationPage(showIndex: Int) {
        val context = BelvetiaZyBaseAgent.getActivity()
        if (context == null) {
            return
        }
        BelvetiaMFGT.gotoRelationActivity(context, showIndex)
    }

    fun jumpToGuardPage() {
        val context = BelvetiaZyBaseAgent.getActivity()
        if (context == null) {
            return
        }
        AppUtils.startActivity(context, BelvetiaCompanionActivity::class.java, false)
    }

    /**
     * 跳转到每日任务页面
     */
    fun jumpToTaskPage() {
        // Caches the current activity as the home activity, records a click event named by mSex,
        // then asks the daily sign object for fresh data. BelvetiaDailyRewardActivity opens only
        // when that request reports status 1. Nothing opens when HomePageData has no daily sign
        // object.
        val context = BelvetiaZyBaseAgent.getActivity()
        if (context == null) {
            return
        }
        BelvetiaZyBaseAgent.cacheHomeActivity(context)

        if (CacheData.mSex == 0) {
            AppUtil.trackEvent(context, "click_DailyReward_Female") // 女神端埋点
        } else {
            AppUtil.trackEvent(context, "click_DailyReward_Male") // 男神端埋点
        }

        HomePageData.getDailySign()?.also { dailySign ->
            dailySign.request {
                if (it == 1) {
                    AppUtils.startActivity(context,
                        BelvetiaDailyRewardActivity::class.java,
                        false)
                }
            }
        }
    }

    /**
     * Binds the UI11 balance row. The task entry appears only for mSex 1 with isShowTaskMenu. mSex
     * 0 shows gold and charm, and mSex 1 shows VIP and the task subtitle. paySub goes into
     * myPaySubMan for both sexes.
     */
    private fun loadRichesUi11(view: View?) {
        userInfo ?: return
        view ?: return

        // 任务中心
        view.findViewById<View>(R.id.myDailyLl).visibility =
            if (userInfo!!.isShowTaskMenu && CacheData.mSex == 1) View.VISIBLE else View.GONE
        // Views missing from the layout are skipped through the safe calls, except myDailyLl
        // above, which must exist.
        view.findViewById<TextView>(R.id.myPaySubMan)?.text = userInfo!!.paySub.toString()

        // 女神端显示魅力值
        if (CacheData.mSex == 0) {
            val llCharm = view.findViewById<View>(R.id.myCharmLl)
            updateCharmInfo(view, llCharm)
        } else {// 男神端显示任务中心文案
            view.findViewById<TextView>(R.id.myDailySub)?.text = userInfo!!.dailySub
        }

        // 我拥有的赚玩币
        view.findViewById<View>(R.id.myGoldLl)
            ?.visibility = if (CacheData.mSex == 0) View.VISIBLE else View.GONE

        // 男性的vip信息
        view.findViewById<View>(R.id.myVipLlMan)
            ?.visibility = if (CacheData.mSex == 1) View.VISIBLE else View.GONE

        if (CacheData.mSex == 0) {
            view.findViewById<TextView>(R.id.myGoldNum)?.text = userInfo!!.goldNum.toString()
            view.findViewById<TextView>(R.id.myGoldUnit)?.text = userInfo!!.goldUnit.toString()
        } else {
            view.findViewById<TextView>(R.id.myVipSubMan)?.text = userInfo!!.vipSub.toString()
        }
    }

    /**
     * Unlike UI11, the task entry here depends only on isShowTaskMenu. mSex 0 binds charm after
     * the gold amounts, while mSex 1 gets the pay guide and VIP subtitles.
     */
    private fun loadRichesUi6(view: View?) {
        userInfo ?: return
        view ?: return
        // 任务中心
        view.findViewById<View>(R.id.myDailyLl)?.visibility =
            if (userInfo!!.isShowTaskMenu) View.VISIBLE else View.GONE

        view.findViewById<TextView>(R.id.myDailySub)?.text = userInfo!!.dailySub

        // 充值引导
        view.findViewById<View>(R.id.myPayLl)?.visibility =
            if (CacheData.mSex == 1) View.VISIBLE else View.GONE

        // 我拥有的赚玩币
        view.findViewById<View>(R.id.myGoldLl)?.visibility =
            if (CacheData.mSex == 0) View.VISIBLE else View.GONE

        // 男性的vip信息
        view.findViewById<View>(R.id.myVipLlMan)?.visibility =
            if (CacheData.mSex == 1) View.VISIBLE else View.GONE

        if (CacheData.mSex == 0) {
            view.findViewById<TextView>(R.id.myGoldNum)?.text = userInfo!!.goldNum.toString()

            view.findViewById<TextView>(R.id.myGoldUnit)?.text = userInfo!!.goldUnit.toString()

            val charmInfo = view.findViewById<View>(R.id.myCharmLl)

            updateCharmInfo(view, charmInfo)
        } else {
            view.findViewById<TextView>(R.id.myPaySub)?.text = userInfo!!.paySub.toString()

            view.findViewById<TextView>(R.id.myVipSubMan)?.text = userInfo!!.vipSub.toString()
        }
    }


    /**
     * Binds the UI13 lower menu after loadUI13Recharge fills the balance area. The female VIP
     * entry needs mSex 0 and vipInOff 1, and the female task entry needs mSex 0 and
     * isShowTaskMenu. The male invite entry needs mSex 1 and inviteTag 1. Video cover and greeting
     * entries follow their switches and fall back to default strings when their tips are null.
     */
    fun initUI13BottomUI(view: View?, activity: Activity?) {
        val myView = view ?: return
        if (userInfo == null) {
            return
        }
        loadUI13Recharge(myView) // 初始化充值引导
        // vip选择显示
        myView.findViewById<View>(R.id.myVipLl)
            ?.visibility =
            if (CacheData.mSex == 0 && userInfo!!.vipInOff == 1) View.VISIBLE else View.GONE
        // 女神vip
        myView.findViewById<TextView>(R.id.myVipSub)?.text = userInfo!!.vipSub.toString()
        // 任务中心
        myView.findViewById<View>(R.id.myDailyWomanLl)?.visibility =
            if (CacheData.mSex == 0 && userInfo!!.isShowTaskMenu) View.VISIBLE else View.GONE

        // A tap goes through jumpToTaskPage, so the reward page opens only after the daily sign
        // request succeeds.
        myView.findViewById<View>(R.id.myDailyWomanLl)?.setOnClickListener {
            jumpToTaskPage()
        }

        // 充值引导【女】
        myView.findViewById<View>(R.id.myPayLl)
            ?.visibility = if (CacheData.mSex == 0) View.VISIBLE else View.GONE

        // 充值引导【女】
        myView.findViewById<TextView>(R.id.myPaySub)?.text = userInfo!!.paySub.toString()
        // 赚钱
        myView.findViewById<View>(R.id.myGoldLlMan)
            ?.visibility = if (CacheData.mSex == 1) View.VISIBLE else View.GONE

        // 我的邀请
        myView.findViewById<View>(R.id.myInviteLlMan)
            ?.visibility =
            if (CacheData.mSex == 1 && userInfo!!.inviteTag == 1) View.VISIBLE else View.GONE
        // 视频封面
        myView.findViewById<View>(R.id.myVideoCoverLl)
            ?.visibility = if (userInfo!!.videoCoverOff) View.VISIBLE else View.GONE

        // 视频封面文案
        myView.findViewById<TextView>(R.id.myVideoCoverSub)?.text =
            userInfo!!.videoCoverTips ?: AppUtils.getString(R.string.my_video_cover_sub)

        myView.findViewById<View>(R.id.myHiLl)
            ?.visibility = if (userInfo!!.helloContentOff) View.VISIBLE else View.GONE

        // 自定义问候语
        myView.findViewById<TextView>(R.id.myHiSub)?.text =
            userInfo!!.helloTips ?: AppUtils.getString(R.string.my_custom_hell_sub)

        // 填写邀请码
        val writeInviteCode = myView.findViewById<View>(AppUtils.getViewId("myWriteInviteLl"))
        // The invite-code entry is looked up by name and shown when isHaveBindInviteCodeOff is
        // true.
        writeInviteCode?.visibility =
            if (userInfo!!.isHaveBindInviteCodeOff) View.VISIBLE else View.GONE

        // The tap uses the top activity from ActivityUtils, not the activity parameter.
        writeInviteCode.setOnClickListener {
            jumpToInviteCodePage(ActivityUtils.getTopActivity())
        }
    }

    /**
     * Binds the UI15 lower menu. Balance and family come first, followed by the goddess entry
     * (mSex 0 with charm enabled), invite, task, VIP, female pay guide, video cover and greeting.
     * When mSex is 0, charmInfo is read through !!, so it must be present then.
     */
    fun initUI15BottomUI(view: View?, activity: Activity?) {
        var myView = view ?: return
        if (userInfo == null) {
            return
        }
        loadUI15Recharge(myView) // 初始化充值引导
        loadFamilyEntrance(myView, myView.findViewById<View>(R.id.myFamilyLl))

        // 女神罗盘 动态
        myView.findViewById<View>(R.id.myGoddessLl)?.visibility =
            if (CacheData.mSex == 0 && userInfo!!.charmInfo!!.enabled) View.VISIBLE else View.GONE
        // 我的邀请 动态
        myView.findViewById<View>(R.id.myInviteLl)
            ?.visibility = if (userInfo!!.inviteTag == 1) View.VISIBLE else View.GONE
        // 我的邀请
        myView.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo!!.inviteSub

        // 任务中心 动态
        myView.findViewById<View>(R.id.myDailyLl)
            ?.visibility = if (userInfo!!.isShowTaskMenu) View.VISIBLE else View.GONE
        // 任务中心 文案
        myView.findViewById<TextView>(R.id.myDailySub)?.text = userInfo!!.dailySub
        // vip
        myView.findViewById<View>(R.id.myVipLl)
            ?.visibility = if (userInfo!!.vipInOff == 1) View.VISIBLE else View.GONE
        // vip 文案
        myView.findViewById<TextView>(R.id.myVipSub)?.text = userInfo!!.vipSub

        // 充值引导【女】
        myView.findViewById<View>(R.id.myPayWomanLl)
            ?.visibility = if (CacheData.mSex == 0) View.VISIBLE else View.GONE
        // 充值引导【女】
        myView.findViewById<TextView>(R.id.myPayWomanSub)?.text = userInfo!!.paySub
        // The female pay entry opens the recharge page through jumpToRechargePage, which also
        // records a click event.
        myView.findViewById<View>(R.id.myPayWomanLl)
            .setOnClickListener {
                jumpToRechargePage()
            }

        // 视频封面
        myView.findViewById<View>(R.id.myVideoCoverLl)
            ?.visibility = if (userInfo!!.videoCoverOff) View.VISIBLE else View.GONE

        // 视频封面文案
        myView.findViewById<TextView>(R.id.myVideoCoverSub)?.text =
            userInfo!!.videoCoverTips ?: AppUtils.getString(R.string.my_video_cover_sub)

        // 自定义问候语 动态
        myView.findViewById<View>(R.id.myHiLl)
            ?.visibility = if (userInfo!!.helloContentOff) View.VISIBLE else View.GONE
        // 自定义问候语
        myView.findViewById<TextView>(R.id.myHiSub)?.text =
            userInfo!!.helloTips ?: AppUtils.getString(R.string.my_custom_hell_sub)
    }

    /**
     * Applies the same bindings as UI15, except that the balance area comes from loadUI16Recharge,
     * which does not change the charm or pay-guide visibility.
     */
    fun initUI16BottomUI(view: View?, activity: Activity?) {
        var myView = view ?: return
        if (userInfo == null) {
            return
        }
        loadUI16Recharge(myView) // 初始化充值引导
        loadFamilyEntrance(myView, myView.findViewById<View>(R.id.myFamilyLl))

        // 女神罗盘 动态
        myView.findViewById<View>(R.id.myGoddessLl)?.visibility =
            if (CacheData.mSex == 0 && userInfo!!.charmInfo!!.enabled) View.VISIBLE else View.GONE
        // 我的邀请 动态
        myView.findViewById<View>(R.id.myInviteLl)
            ?.visibility = if (userInfo!!.inviteTag == 1) View.VISIBLE else View.GONE
        // 我的邀请
        myView.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo!!.inviteSub

        // 任务中心 动态
        myView.findViewById<View>(R.id.myDailyLl)
            ?.visibility = if (userInfo!!.isShowTaskMenu) View.VISIBLE else View.GONE
        // 任务中心 文案
        myView.findViewById<TextView>(R.id.myDailySub)?.text = userInfo!!.dailySub
        // vip
        myView.findViewById<View>(R.id.myVipLl)
            ?.visibility = if (userInfo!!.vipInOff == 1) View.VISIBLE else View.GONE
        // vip 文案
        myView.findViewById<TextView>(R.id.myVipSub)?.text = userInfo!!.vipSub

        // 充值引导【女】
        myView.findViewById<View>(R.id.myPayWomanLl)
            ?.visibility = if (CacheData.mSex == 0) View.VISIBLE else View.GONE
        // 充值引导【女】
        myView.findViewById<TextView>(R.id.myPayWomanSub)?.text = userInfo!!.paySub
        myView.findViewById<View>(R.id.myPayWomanLl)
            .setOnClickListener {
                this.jumpToRechargePage()
            }

        // 视频封面
        myView.findViewById<View>(R.id.myVideoCoverLl)
            ?.visibility = if (userInfo!!.videoCoverOff) View.VISIBLE else View.GONE

        // 视频封面文案
        myView.findViewById<TextView>(R.id.myVideoCoverSub)?.text =
            userInfo!!.videoCoverTips ?: AppUtils.getString(R.string.my_video_cover_sub)

        // 自定义问候语 动态
        myView.findViewById<View>(R.id.myHiLl)
            ?.visibility = if (userInfo!!.helloContentOff) View.VISIBLE else View.GONE
        // 自定义问候语
        myView.findViewById<TextView>(R.id.myHiSub)?.text =
            userInfo!!.helloTips ?: AppUtils.getString(R.string.my_custom_hell_sub)
    }

    /**
     * Splits the UI12 balance area by sex using views found by name. mSex 1 shows the invite
     * background and the second male row, and mSex 0 shows the female item. Entries hidden here
     * become INVISIBLE and keep their space in the row. Any exception is printed and ends the
     * binding at that point.
     */
    fun loadRichesUi12(view: View?) {
        try {
            userInfo ?: return
            view ?: return

            view.findViewById<View>(AppUtils.getViewId("myInviteBg"))?.visibility =
                if (CacheData.mSex == 1) View.VISIBLE else View.GONE

            view.findViewById<View>(AppUtils.getViewId("secondViewMan"))?.visibility =
                if (CacheData.mSex == 1) View.VISIBLE else View.GONE

            view.findViewById<View>(AppUtils.getViewId("itemViewWoman"))?.visibility =
                if (CacheData.mSex == 0) View.VISIBLE else View.GONE

            if (CacheData.mSex == 0) {
                // 我拥有的赚玩币
                view.findViewById<TextView>(R.id.myGoldNum)?.text = userInfo!!.goldNum.toString()
                view.findViewById<TextView>(R.id.myGoldUnit)?.text = userInfo!!.goldUnit.toString()
                // 我的邀请
                view.findViewById<View>(R.id.myInviteLl)?.visibility =
                    if (userInfo!!.inviteTag == 1) View.VISIBLE else View.INVISIBLE
                view.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo!!.inviteSub
                // 家族入口
                loadFamilyEntrance(view,
                    view.findViewById<View>(AppUtils.getViewId("myFamilyLl12")))
            } else {
                // 任务中心
                view.findViewById<View>(R.id.myDailyLl)?.visibility =
                    if (userInfo!!.isShowTaskMenu) View.VISIBLE else View.INVISIBLE
                // 任务中心 文案

                view.findViewById<TextView>(R.id.myDailySub)?.text = userInfo!!.dailySub
                // 男性的vip信息

                view.findViewById<View>(R.id.myVipLlMan)?.visibility =
                    if (userInfo!!.vipInOff == 1) View.VISIBLE else View.INVISIBLE

                view.findViewById<TextView>(R.id.myVipSubMan)?.text = userInfo!!.vipSub.toString()
                view.findViewById<TextView>(R.id.myPaySubMan)?.text = userInfo!!.paySub.toString()

                // The male branch passes R.id.myFamilyLl as the family entry, while the female
                // branch uses myFamilyLl12, found by name.
                loadFamilyEntrance(view, view.findViewById<View>(R.id.myFamilyLl))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the same bindings as loadRichesUi12 for UI14. The view check sits outside the try
     * and the userInfo check inside it.
     */
    fun loadRichesUi14(view: View?) {
        view ?: return

        try {
            userInfo ?: return

            view.findViewById<View>(AppUtils.getViewId("myInviteBg"))?.visibility =
                if (CacheData.mSex == 1) View.VISIBLE else View.GONE

            view.findViewById<View>(AppUtils.getViewId("secondViewMan"))?.visibility =
                if (CacheData.mSex == 1) View.VISIBLE else View.GONE

            view.findViewById<View>(AppUtils.getViewId("itemViewWoman"))?.visibility =
                if (CacheData.mSex == 0) View.VISIBLE else View.GONE

            if (CacheData.mSex == 0) {
                // 我拥有的赚玩币
                view.findViewById<TextView>(R.id.myGoldNum)?.text = userInfo!!.goldNum.toString()
                view.findViewById<TextView>(R.id.myGoldUnit)?.text = userInfo!!.goldUnit.toString()
                // 我的邀请
                view.findViewById<View>(R.id.myInviteLl)?.visibility =
                    if (userInfo!!.inviteTag == 1) View.VISIBLE else View.INVISIBLE
                view.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo!!.inviteSub

                // 家族入口
                loadFamilyEntrance(view,
                    view.findViewById<View>(AppUtils.getViewId("myFamilyLl12")))
            } else {

                // 任务中心
                view.findViewById<View>(R.id.myDailyLl)?.visibility =
                    if (userInfo!!.isShowTaskMenu) View.VISIBLE else View.INVISIBLE
                // 任务中心 文案
                view.findViewById<TextView>(R.id.myDailySub)?.text = userInfo!!.dailySub
                // 男性的vip信息
                view.findViewById<View>(R.id.myVipLlMan)?.visibility =
                    if (userInfo!!.vipInOff == 1) View.VISIBLE else View.INVISIBLE
                view.findViewById<TextView>(R.id.myVipSubMan)?.text = userInfo!!.vipSub.toString()
                view.findViewById<TextView>(R.id.myPaySubMan)?.text = userInfo!!.paySub.toString()
                // 家族入口
                loadFamilyEntrance(view, view.findViewById<View>(R.id.myFamilyLl))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every view access uses safe calls, so a null myView skips all bindings. loadFamilyEntrance
     * still runs in that case and can still store family data.
     */
    fun loadRichesUi17(myView: View?) {
        userInfo ?: return

        // 家族入口
        loadFamilyEntrance(myView, myView?.findViewById<View>(R.id.myFamilyLl))

        // 任务中心
        myView?.findViewById<View>(R.id.myDailyLl)?.visibility =
            if (userInfo!!.isShowTaskMenu) View.VISIBLE else View.GONE

        // 任务中心 文案
        myView?.findViewById<TextView>(R.id.myDailySub)?.text = userInfo!!.dailySub

        // 充值引导
        myView?.findViewById<View>(R.id.myPayLl)
            ?.visibility = if (CacheData.mSex == 1) View.VISIBLE else View.GONE

        // 我拥有的赚玩币
        myView?.findViewById<View>(R.id.myGoldLl)
            ?.visibility = if (CacheData.mSex == 0) View.VISIBLE else View.GONE

        // 男性的vip信息
        myView?.findViewById<View>(R.id.myVipLlMan)
            ?.visibility = if (CacheData.mSex == 1) View.VISIBLE else View.GONE

        if (CacheData.mSex == 0) {
            myView?.findViewById<TextView>(R.id.myGoldNum)?.text = userInfo!!.goldNum.toString()
            myView?.findViewById<TextView>(R.id.myGoldUnit)?.text = userInfo!!.goldUnit.toString()
            val llCharm = myView?.findViewById<View>(R.id.myCharmLl)
            updateCharmInfo(myView, llCharm)
        } else {
            myView?.findViewById<TextView>(R.id.myPaySub)?.text = userInfo!!.paySub.toString()
            myView?.findViewById<TextView>(R.id.myVipSubMan)?.text = userInfo!!.vipSub.toString()
        }
    }

    /**
     * Balance area for UI13. Within each sex branch, findViewById results are used directly, so
     * the layout must contain every view that branch touches.
     */
    fun loadUI13Recharge(v: View) {
        userInfo ?: return

        val myInviteBgView = v.findViewById<View>(AppUtils.getViewId("myInviteBg"))
        myInviteBgView?.visibility = if (CacheData.mSex == 1) View.VISIBLE else View.GONE

        val secondViewManView = v.findViewById<View>(AppUtils.getViewId("secondViewMan"))
        secondViewManView?.visibility = if (CacheData.mSex == 1) View.VISIBLE else View.GONE

        val secondViewWomenView = v.findViewById<View>(AppUtils.getViewId("itemViewWoman"))
        secondViewWomenView?.visibility = if (CacheData.mSex == 0) View.VISIBLE else View.GONE

        if (CacheData.mSex == 0) {
            // 我拥有的赚玩币
            v.findViewById<TextView>(R.id.myGoldNum).text = userInfo!!.goldNum.toString()

            v.findViewById<TextView>(R.id.myGoldUnit).text = userInfo!!.goldUnit.toString()

            // 家族入口
            loadFamilyEntrance(v, v.findViewById<View>(AppUtils.getViewId("myFamilyLl12")))
            // 我的邀请
            val inView = v.findViewById<View>(R.id.myInviteLl)

            inView.visibility = if (userInfo!!.inviteTag == 1) View.VISIBLE else View.INVISIBLE

            v.findViewById<TextView>(R.id.myInviteSub).text = userInfo!!.inviteSub
        } else {
            // 任务中心
            val taskView = v.findViewById<View>(R.id.myDailyLl)
            taskView.visibility = if (userInfo!!.isShowTaskMenu) View.VISIBLE else View.INVISIBLE

            // 任务中心 文案
            v.findViewById<TextView>(R.id.myDailySub).text = userInfo!!.dailySub
            // 家族入口
            loadFamilyEntrance(v, v.findViewById<View>(R.id.myFamilyLl))

            // 男性的vip信息
            val vipView = v.findViewById<View>(R.id.myVipLlMan)
            vipView.visibility = if (userInfo!!.vipInOff == 1) View.VISIBLE else View.INVISIBLE


            // 男性的vip信息
            v.findViewById<TextView>(R.id.myVipSubMan).text = userInfo!!.vipSub.toString()

            v.findViewById<TextView>(R.id.myPaySubMan).text = userInfo!!.paySub
        }
    }

    /**
     * Shows the gold amount only when goldNum is non-empty and not "0". The text is goldNum and
     * goldUnit joined without a space, so 120 and 币 give 120币. mSex 0 then hides the pay guide and
     * binds charm; other values show the pay guide and hide charm.
     */
    fun loadUI15Recharge(v: View) {
        userInfo ?: return

        // myGoldNumMan is required in the layout, because both branches use it without a null
        // check.
        if (!TextUtils.isEmpty(userInfo!!.goldNum) &&
            !TextUtils.equals("0", userInfo!!.goldNum)
        ) {
            // 我拥有的赚玩币
            v.findViewById<View>(AppUtils.getViewId("myGoldNumMan")).visibility = View.VISIBLE
            v.findViewById<TextView>(AppUtils.getViewId("myGoldNumMan")).text =
                userInfo!!.goldNum + userInfo!!.goldUnit

        } else {
            v.findViewById<View>(AppUtils.getViewId("myGoldNumMan")).visibility = View.GONE

        }


        if (CacheData.mSex == 0) {

            v.findViewById<View>(R.id.myPayLl)?.visibility = View.GONE

            val tLl = v.findViewById<View>(R.id.myCharmLl)

            updateCharmInfo(v, tLl)
        } else {
            // 购买引导
            val payView = v.findViewById<View>(R.id.myPayLl)
            payView?.visibility = View.VISIBLE

            v.findViewById<TextView>(R.id.myPaySub)?.text = userInfo!!.paySub
            v.findViewById<View>(R.id.myCharmLl)?.visibility = View.GONE
        }
    }

    /**
     * Uses the same gold rule as UI15, where an empty value or "0" hides myGoldNumMan. The pay
     * subtitle is set for both sexes. The visibility of the pay and charm blocks is not changed
     * here.
     */
    fun loadUI16Recharge(v: View) {
        userInfo ?: return

        if (!TextUtils.isEmpty(userInfo!!.goldNum) &&
            !TextUtils.equals("0", userInfo!!.goldNum)
        ) {
            // 我拥有的赚玩币
            v.findViewById<View>(AppUtils.getViewId("myGoldNumMan")).visibility = View.VISIBLE
            v.findViewById<TextView>(AppUtils.getViewId("myGoldNumMan")).text =
                userInfo!!.goldNum + userInfo!!.goldUnit

        } else {
            v.findViewById<View>(AppUtils.getViewId("myGoldNumMan")).visibility = View.GONE

        }

        v.findViewById<TextView>(R.id.myPaySub)?.text = userInfo!!.paySub
    }

    /**
     * 更新女神端魅力值信息
     */
    fun updateCharmInfo(view: View?, layout: View?) {
        // Does nothing when either view is null or charmInfo is null, so the layout keeps its
        // earlier visibility. Disabled charm hides the layout: INVISIBLE on UI5 keeps its space,
        // and GONE elsewhere removes it. The subtitle comes from updateCharmSub.
        layout ?: return
        view ?: return
        val charmInfo = userInfo?.charmInfo
        val tvCharmTitle = view.findViewById<TextView>(R.id.myCharmTitle)
        charmInfo?.let { safeCharm ->
            if (safeCharm.enabled) { // 显示魅力值布局
                layout.visible()
            } else {
                if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5) {
                    layout.invisible()
                } else {
                    layout.gone()
                }
            }

            val tvLabel = view.findViewById<View>(R.id.myCharmLabel) // 标签
            // myCharmLabel is used without a null check, so the given view must contain it.
            tvLabel.visibility = if (safeCharm.showLabel) View.VISIBLE else View.GONE

            // 有标题时才设置
            if (!safeCharm.title.isEmpty() && tvCharmTitle != null) {
                tvCharmTitle.text = safeCharm.title
            }
            updateCharmSub(view, safeCharm)
        }

    }

    /**
     * Opens only after checkVerify passes. An empty inviteUrl is filled from
     * BelvetiaGlobalHtmlHelper once, and later calls reuse it.
     */
    fun jumpToInvite() {
        checkVerify { verify ->
            if (!verify) {
                return@checkVerify
            }

            if (BelvetiaZyBaseAgent.getActivity() == null) {
                return@checkVerify
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (TextUtils.isEmpty(inviteUrl)) {
                    inviteUrl = BelvetiaGlobalHtmlHelper.getInviteUrl(CacheData.mUserId,
                        CacheData.mSex)
                }

                // startInvitePage shows a toast instead of opening anything when the link is still
                // empty after the fallback.
                startInvitePage(inviteUrl)
            } else {
                if (TextUtils.isEmpty(inviteUrl)) {
                    inviteUrl = BelvetiaGlobalHtmlHelper.getInviteUrl(CacheData.mUserId, CacheData.mSex)
                }
                startInvitePage(inviteUrl)
            }
        }
    }

    /**
     * Opens a web page titled 邀请拿奖励 for a non-empty URL, and shows a short toast for an empty one.
     * Without a current activity, neither happens.
     */
    private fun startInvitePage(url: String) {
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        if (!TextUtils.isEmpty(url)) {
            AppUtil.jumpToMyWebPage(activity, url, "邀请拿奖励",
                false)
        } else {
            ToastUtil.showToast("jumpToInvite null")
        }
    }

    /**
     * 打开视频封面页面
     */
    fun jumpToVideoPage() {
        // Records the click before opening the video-cover screen.
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        AppUtil.trackEvent(activity, "click_VideoCover_InMyPage")
        BelvetiaMFGT.gotoVideoCoverAt(activity)
    }

    /**
     * 跳转到会员中心
     */
    fun jumpToVipPage() {
        // Resets CacheData.rechargeVipSuccess to false before the VIP centre opens. The click
        // event is recorded after the launch call and is named by mSex.
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        CacheData.rechargeVipSuccess = false

        AppUtils.startActivity(activity, BelvetiaVipMemberCenterActivity::class.java, false)
        // 埋点
        if (CacheData.mSex == 0) {
            AppUtil.trackEvent(activity, "click_VIP_InMyPage_Female")
        } else {
            AppUtil.trackEvent(activity, "click_VIP_InMyPage_Male")
        }
    }

    /**
     * 跳转到我的收益页面
     */
    fun jumpToMyIncome() {
        // After verification, uses the stored incomeUrl or, if that is empty, the reward URL from
        // BelvetiaGlobalHtmlHelper. An empty result opens nothing.
        checkVerify { verify ->
            if (!verify) {
                return@checkVerify
            }

            // The fallback is written back into the field, so later calls skip the helper.
            if (TextUtils.isEmpty(incomeUrl)) {
                incomeUrl = BelvetiaGlobalHtmlHelper.getMyRewardUrl()
            }
            val activity = BelvetiaZyBaseAgent.getActivity() ?: return@checkVerify
            if (TextUtils.isEmpty(incomeUrl)) {
                return@checkVerify
            }

            BelvetiaZyBaseAgent.cacheHomeActivity(activity)
            // The link goes into the shared CacheData.incomeUrl, with null turned into an empty
            // string, and the home activity is cached before the income activity starts.
            UtilsCacheData.incomeUrl = incomeUrl ?: ""
            AppUtils.startActivity(activity, BelvetiaMyInComeActivity::class.java,  false)
        }
    }

    /**
     * 跳转到充值页面
     */
    fun jumpToRechargePage() {
        // The current activity is needed only for the click event. gotoEtcActivity receives only
        // the source label 我的页面.
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        AppUtil.trackEvent(activity, "click_RechargeBT_inMyPage")
        BelvetiaMFGT.gotoEtcActivity("我的页面")
    }

    /**
     * 打开女神页面
     */
    fun jumpToGoddessPage() {
        // After verification, opens the goddess web view and then records the click event.
        checkVerify { verify ->
            if (!verify) {
                return@checkVerify
            }

            val activity = BelvetiaZyBaseAgent.getActivity() ?: return@checkVerify
            AppUtil.jumpToGoddessWebView(activity)
            AppUtil.trackEvent(activity, "click_Goddess_InMyPage_Female")
        }
    }

    /**
     * 跳转到自己的动态页面
     */
    fun jumpToMyDynamicPage() {
        // Records the click, then opens the user's own moments page.
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        AppUtil.trackEvent(activity, "click_Moments_InMyPage")
        AppUtils.startActivity(activity, DynamicSelfPage::class.java,  false)
    }

    /**
     * A configured dress URL takes priority and opens as a web page with an empty title. Only when
     * it is empty does the native BelvetiaMyDressShowPage open, and only that path records the
     * click event.
     */
    fun jumpToMyDressPage() {
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        val userDressUrl = BelvetiaGlobalHtmlHelper.getUserDressUrl()

        if (userDressUrl.isNullOrEmpty()) {
            AppUtils.trackEvent(activity, "click_MyDressUp_InMyPage")
            AppUtils.startActivity(activity, BelvetiaMyDressShowPage::class.java, false)
        } else {
            AppUtils.jumpToMyWebPage(activity, userDressUrl, "", false)
        }
    }


    /**
     * 跳转到自定义问候语的编辑页面
     */
    fun jumpToHelloPage() {
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        AppUtil.trackEvent(activity, "click_CustomSalutation_InMyPage")
        BelvetiaMFGT.gotoEditHelloAt(activity)
    }

    /**
     * The report URL is built from the account helper's user id. A non-empty URL opens a web page
     * titled 举报中心, and an empty one falls back to the native BelvetiaReportCentrePage.
     */
    fun jumpToReportPage() {
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        val reportUrl = BelvetiaGlobalHtmlHelper.getReportUrl(
            BelvetiaAppAccountHelper.getUserId())

        if (reportUrl.isNoEmpty()) {
            AppUtils.jumpToMyWebPage(activity, reportUrl, "举报中心", false)
        } else {
            AppUtils.startActivity(activity, BelvetiaReportCentrePage::class.java, false)
        }
    }

    /**
     * 跳客服系统
     */
    fun jumpToHelpPage() {
        AppUtil.startCustomerWeb()
    }

    /**
     * Caches the current activity as home before opening settings.
     */
    fun jumpToSettingPage() {
        val activity = BelvetiaZyBaseAgent.getActivity() ?: return
        BelvetiaZyBaseAgent.cacheHomeActivity(activity)
        AppUtils.startActivity(activity, SettingActivity::class.java, false)
    }

    /**
     * Builds the UI1 tab map for the current sex and then the tab views. When userInfo is null,
     * the map keeps its previous content, or stays null, in which case loadTabUI1 returns.
     */
    fun initTabUI1(view: View?) {
        if (CacheData.mSex == 0) {
            this.initGirlTab(userInfo)
        } else {
            this.initBoyTab(userInfo)
        }

        loadTabUI1(view)
    }

    /**
     * 处理tab的点击事件
     */
    fun onClickUI1(v: View?) {
        // The tag is the icon id set in loadTabItem. A non-Int tag, or an id with no branch here,
        // is ignored. loadTabItem sends UI2 clicks to onClickUI2, so the _b icons used only on UI2
        // need no branch here.
        v ?: return
        val index = v.tag
        if (index !is Int) {
            return
        }

        when (index) {
            R.mipmap.lljytcbl_mine_rewards_icon -> { // 每日奖励
                this.jumpToTaskPage()
            }

            R.mipmap.lljytcbl_mine_guard_icon -> { // 我的护卫
                this.jumpToGuardPage()
            }

            R.mipmap.lljytcbl_mine_invite_icon -> { // 邀请
                this.jumpToInvite()
            }

            R.mipmap.lljytcbl_mine_vip_page -> { // VIP特权
                this.jumpToVipPage()
            }

            R.mipmap.lljytcbl_mine_video_page -> { // 视频封面
                this.jumpToVideoPage()
            }

            R.mipmap.lljytcbl_mine_tab_icon_rewards -> { // 获取收益
                this.jumpToMyIncome()
            }

            R.mipmap.lljytcbl_fine_girl_icon -> { // 优质女神
                this.jumpToGoddessPage()
            }

            R.mipmap.lljytcbl_mine_tab_icon_dynamic -> { // 我的动态
                this.jumpToMyDynamicPage()
            }

            R.mipmap.lljytcbl_mine_dress_show_icon -> { // 我的装扮
                this.jumpToMyDressPage()
            }

            R.mipmap.lljytcbl_say_hello_auto_icon -> { // 自动问候语
                this.jumpToHelloPage()
            }

            R.mipmap.lljytcbl_mine_setting_icon -> { // 设置
                this.jumpToSettingPage()
            }

            R.mipmap.lljytcbl_mine_tab_icon_report -> { // 举报
                this.jumpToReportPage()
            }

            R.mipmap.lljytcbl_mine_help_icon -> { // 客服
                this.jumpToHelpPage()
            }
            // The props, pay and invite-code tabs use the top activity from ActivityUtils rather
            // than BelvetiaZyBaseAgent's activity.
            R.mipmap.lljytcbl_my_icon_props_a -> {
                jumpToMyPropsPage(ActivityUtils.getTopActivity())
            }
            R.mipmap.lljytcbl_my_icon_pay_woman_b -> {
                jumpToRechargePage()
            }
            R.mipmap.lljytcbl_my_icon_write_invite_l -> {
                jumpToInviteCodePage(ActivityUtils.getTopActivity())
            }
        }
    }

    /**
     * Public entry for the sign block. Only UI4 loads it; every other UI type returns.
     */
    fun loadDailySign(view: View?, gender: Int) {
        if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI4) {
            return
        }
        loadDailySignData(view, gender)
    }

    /**
     * 加载签到信息
     */
    fun loadDailySignData(view: View?, gender: Int) {
        // gender 1 binds the already cached sign data without a request. Any other value requests
        // fresh data and binds only when the request reports status 1 and signInfo is present.
        // Nothing happens when HomePageData has no daily sign object.
        val dailySign = HomePageData.getDailySign() ?: return
        if (gender == 1) {
            val data = dailySign.data
            data?.also {
                loadDailySign(view, it.signInfo)
            }
            return
        }
        dailySign.request { status ->
            if (status == 1) {
                val signInfo = dailySign.data.signInfo ?: return@request
                loadDailySign(view, signInfo)
            }
        }
    }

    /**
     * UI4 only. The VIP background first follows vipInOff, then mSex 0 hides it regardless and
     * turns the charm block into an entry for the subsidy centre. Any other sex hides the charm
     * block and makes the VIP background open the VIP centre.
     */
    fun loadUI4VipEntrance(view: View?) {

        if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI4 || view == null || userInfo == null) {
            return
        }

        val llCharm = view.findViewById<View>(R.id.myCharmLl)

        val vipBgImg = view.findViewById<ImageView>(R.id.vipBgImgUI4)

        vipBgImg.visibility = if (userInfo!!.vipInOff == 1) View.VISIBLE else View.GONE
        if (CacheData.mSex == 0) {

            vipBgImg.gone()

            // 补贴入口
            llCharm.setOnClickListener {
                gotoGoddessSubsidyCenter(ActivityUtils.getTopActivity())
            }
            updateCharmInfo(view, llCharm)
        } else {
            llCharm.gone()

            vipBgImg.setOnClickListener {
                this.jumpToVipPage()
            }
        }
    }

    /**
     * Male tab order is VIP, task rewards, video cover, greeting, invite, then the help group for
     * the UI type. Each init*Tag adds its entry only when its UserInfo switch is on. The
     * constructor argument only presizes the map and does not limit it.
     */
    private fun initBoyTab(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap(10)
        initVipTag(userInfo)
        initRewardTag(userInfo)
        initVideoPageTag(userInfo)
        initSayHelloTag(userInfo)
        initInviteTag(userInfo)
        initHelpTag()
    }

    /**
     * Matches initBoyTab but starts with the 优质女神 tab, so that tab is always first for mSex 0.
     */
    private fun initGirlTab(userInfo: UserInfo?) {
        userInfo ?: return
        tabMap = LinkedHashMap(13)
        tabMap!!["优质女神"] = R.mipmap.lljytcbl_fine_girl_icon
        initVipTag(userInfo)
        initRewardTag(userInfo)
        initVideoPageTag(userInfo)
        initSayHelloTag(userInfo)
        initInviteTag(userInfo)
        initHelpTag()
    }

    /**
     * Adds the invite tab only when inviteTag is 1. UI2 uses the _ui2 icon that onClickUI2 routes,
     * and other types use the icon that onClickUI1 routes. tabMap!! means a builder must have
     * created the map first.
     */
    private fun initInviteTag(userInfo: UserInfo?) {

        if (userInfo == null || userInfo.inviteTag != 1) {
            return
        }

        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI2) {
            tabMap!![AppUtils.getString(R.string.my_invite)] =
                R.mipmap.lljytcbl_my_icon_invite_ui2
        } else {
            tabMap!![AppUtils.getString(R.string.my_invite)] =
                R.mipmap.lljytcbl_mine_invite_icon
        }
    }

    /**
     * The title differs by sex, but both use the rewards icon, so both open jumpToTaskPage from
     * onClickUI1.
     */
    private fun initRewardTag(userInfo: UserInfo) {
        if (userInfo.isShowTaskMenu) {
            if (CacheData.mSex == 0) {
                tabMap!![AppUtils.getString(R.string.my_daily_ui10)] =
                    R.mipmap.lljytcbl_mine_rewards_icon
            } else {
                tabMap!![AppUtils.getString(R.string.my_daily_man_ui10)] =
                    R.mipmap.lljytcbl_mine_rewards_icon
            }
        }
    }

    /**
     * The tab is added when helloContentOff is true, the same condition under which the bottom
     * menus show myHiLl.
     */
    private fun initSayHelloTag(userInfo: UserInfo?) {
        if (userInfo == null || !userInfo.helloContentOff) {
            return
        }
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI2) {
            tabMap!![AppUtils.getString(R.string.my_hi_ui6)] =
                R.mipmap.lljytcbl_my_icon_hi_b
        } else {
            tabMap!![AppUtils.getString(R.string.my_hi_ui6)] =
                R.mipmap.lljytcbl_say_hello_auto_icon
        }
    }

    /**
     * Adds the VIP tab only when vipInOff is 1, using the _b icon on UI2.
     */
    private fun initVipTag(userInfo: UserInfo?) {
        if (userInfo != null && userInfo.vipInOff == 1) {
            if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI2) {
                tabMap!![AppUtils.getString(R.string.my_vip)] =
                    R.mipmap.lljytcbl_my_icon_vip_b
            } else {
                tabMap!![AppUtils.getString(R.string.my_vip)] =
                    R.mipmap.lljytcbl_mine_vip_page
            }
        }
    }

    /**
     * Adds the video-cover tab only when videoCoverOff is true, using the _b icon on UI2.
     */
    private fun initVideoPageTag(userInfo: UserInfo?) {

        if (userInfo != null && userInfo.videoCoverOff) {
            if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI2) {
                tabMap!![AppUtils.getString(R.string.my_video_cover)] =
                    R.mipmap.lljytcbl_my_icon_video_cover_b
            } else {
                tabMap!![AppUtils.getString(R.string.my_video_cover)] =
                    R.mipmap.lljytcbl_mine_video_page
            }
        }
    }

    /**
     * Appends the closing tabs by UI type. UI2 uses _b icons, UI6, UI14 and UI17 add report, help
     * and setting, and UI12 uses literal titles. Every other type first adds guard, dress and
     * props, then report, help and setting.
     */
    private fun initHelpTag() {
        when (BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI2 -> {
                tabMap!![AppUtils.getString(R.string.my_report)] =
                    R.mipmap.lljytcbl_my_icon_report_b
                tabMap!![AppUtils.getString(R.string.my_help_ui6)] =
                    R.mipmap.lljytcbl_my_icon_help_b
                tabMap!![AppUtils.getString(R.string.my_setting)] =
                    R.mipmap.lljytcbl_my_icon_setting_b
            }

            BelvetiaAppUiType.UI6,
            BelvetiaAppUiType.UI14,
            BelvetiaAppUiType.UI17 -> {
                tabMap!![AppUtils.getString(R.string.my_report)] = R.mipmap.lljytcbl_mine_tab_icon_report
                tabMap!![AppUtils.getString(R.string.my_help_ui6)] =
                    R.mipmap.lljytcbl_mine_help_icon
                tabMap!![AppUtils.getString(R.string.my_setting)] =
                    R.mipmap.lljytcbl_mine_setting_icon
            }

            BelvetiaAppUiType.UI12 -> {
                // UI12 keys the report and help tabs by literal text rather than by string
                // resources.
                tabMap!!["举报"] = R.mipmap.lljytcbl_mine_tab_icon_report
                tabMap!!["客服"] = R.mipmap.lljytcbl_mine_help_icon
                tabMap!![AppUtils.getString(R.string.my_setting)] =
                    R.mipmap.lljytcbl_mine_setting_icon
            }

            else -> {
                tabMap!![AppUtils.getString(R.string.my_guard)] =
                    R.mipmap.lljytcbl_mine_guard_icon

                tabMap!![AppUtils.getString(R.string.my_dress)] =
                    R.mipmap.lljytcbl_mine_dress_show_icon

                tabMap!![AppUtils.getString(R.string.my_props)] =
                    R.mipmap.lljytcbl_my_icon_props_a

                tabMap!![AppUtils.getString(R.string.my_report)] =
                    R.mipmap.lljytcbl_mine_tab_icon_report
                tabMap!![AppUtils.getString(R.string.my_help_ui4)] =
                    R.mipmap.lljytcbl_mine_help_icon
                tabMap!![AppUtils.getString(R.string.my_setting)] =
                    R.mipmap.lljytcbl_mine_setting_icon
            }
        }
    }

    /**
     * Adds the dress and props tabs by UI type, with the dynamic tab first on UI12 and UI14. UI12
     * inserts the invite-code tab between dress and props when isHaveBindInviteCodeOff is true.
     * Other types use the _b icons handled by onClickUI2.
     */
    private fun initMyDress() {
        when (BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI6 , BelvetiaAppUiType.UI17 -> {
                tabMap!![AppUtils.getString(R.string.my_dress)] = R.mipmap.lljytcbl_mine_dress_show_icon

                tabMap!![AppUtils.getString(R.string.my_props)] = R.mipmap.lljytcbl_my_icon_props_a
            }

            BelvetiaAppUiType.UI12 -> {
                tabMap!!["动态"] = R.mipmap.lljytcbl_mine_tab_icon_dynamic
                tabMap!!["装扮"] = R.mipmap.lljytcbl_mine_dress_show_icon
                userInfo?.let { safeUserInfo ->
                    if (safeUserInfo.isHaveBindInviteCodeOff) {
                        tabMap!!["填写邀请码"] =
                            R.mipmap.lljytcbl_my_icon_write_invite_l
                    }
                }

                tabMap!!["道具"] = R.mipmap.lljytcbl_my_icon_props_a
            }

            BelvetiaAppUiType.UI14 -> {
                tabMap!![AppUtils.getString(R.string.my_dynamic)] = R.mipmap.lljytcbl_mine_tab_icon_dynamic

                tabMap!![AppUtils.getString(R.string.my_dress)] = R.mipmap.lljytcbl_mine_dress_show_icon

                tabMap!![AppUtils.getString(R.string.my_props)] = R.mipmap.lljytcbl_my_icon_props_a
            }

            else -> {
                tabMap!![AppUtils.getString(R.string.my_dress)] = R.mipmap.lljytcbl_my_icon_dress_b

                tabMap!![AppUtils.getString(R.string.my_props)] = R.mipmap.lljytcbl_my_icon_props_b
            }
        }
    }

    /**
     * Rebuilds the tab views only when their count no longer matches tabMap. Existing items are
     * first refreshed in place through updateSubView. If their count equals tabMap.size, the
     * method stops there. Otherwise the container is cleared and the items are rebuilt after the
     * next layout pass, when the container width is known.
     */
    private fun loadTabUI1(view: View?) {
        view ?: return
        tabMap ?: return
        val tabContainerList =
            view.findViewById<LinearLayout>(R.id.mineTabContainerList)
        // Compares with the container's direct children. After a build, that is the one line
        // layout added by loadTabItem.
        if (tabMap!!.size == tabContainerList.childCount) {
            return
        }

        // 更新显示的tab数量
        tabContainerList.getChildAt(0)?.apply visit@{
            (this@visit as ViewGroup).apply {
                // The title is read back from each item's mineTabName, so badges and subtitles
                // update without a rebuild.
                val childCount = childCount
                for (index in 0 until childCount) {
                    val itemView: View = getChildAt(index) ?: continue
                    val tabName = AppUtils.getStringByTv(itemView.findViewById(R.id.mineTabName))
                    updateSubView(tabName, itemView)
                }
                // 如果child数量没有变化
                if (tabMap!!.size == childCount) {
                    return
                }
            }
        }

        tabContainerList.apply reForThen@{
            // Clearing happens before the layout pass, so the container stays empty until
            // onGlobalLayout runs.
            removeAllViews()

            // 布局完成后按容器宽度加载tab
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first so it fires only once. Each tab gets a
                    // quarter of the width, so a 1080 px container gives 270 px per tab.
                    this@reForThen.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    loadTabItem(this@reForThen, this@reForThen.width / 4)
                }
            })
        }
    }

    /**
     * Inflates one item per non-empty title, in map order. Each item's container and both text
     * views are sized to childWidth, and all items go into a new BelvetiaAutomaticLineLayoutTwo
     * that is appended to parentLayout. Inflation uses the application context, and without it
     * nothing is added. tabMap must be non-null when this runs.
     */
    fun loadTabItem(parentLayout: LinearLayout, childWidth: Int) {
        val application = BelvetiaZyBaseAgent.getApplication() ?: return
        val autoLayout = BelvetiaAutomaticLineLayoutTwo(application)

        tabMap!!.keys.forEach { title ->
            if (TextUtils.isEmpty(title)) {
                return@forEach
            }
            val itemView = View.inflate(application,
                R.layout.lljytcbl_mine_fragment_tab_item_view,
                null)

            val container = itemView.findViewById<RelativeLayout>(R.id.mineTabContainer)
            val containerParam = RelativeLayout.LayoutParams(childWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
            containerParam.width = childWidth
            container.layoutParams = containerParam
            val icon = itemView.findViewById<ImageView>(R.id.mineTabIcon)
            // The same id is used below as the click tag.
            val resId = tabMap!![title]!!
            icon.setImageResource(resId)
            // Runs before the title text is set, so it works from the title argument rather than
            // the view text. As a side effect, the last item built becomes the tab that
            // updateOnlineCustomer uses.
            this@BelvetiaMineFragmentManager.updateSubView(title, itemView)
            // 更换不同的名字显示
            itemView.findViewById<TextView>(R.id.mineTabName).also {
                it.width = childWidth
                it.text = title
            }
            itemView.findViewById<TextView>(R.id.mineTabNameSubtitle).also {
                it.width = childWidth
            }

            container.run {
                // The click handler is chosen by UI type at click time: onClickUI2 for UI2 and
                // onClickUI1 for all other types.
                tag = resId
                setOnClickListener {
                    if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI2) {
                        this@BelvetiaMineFragmentManager.onClickUI2(it)
                    } else {
                        onClickUI1(it)
                    }
                }
            }
            autoLayout.addView(itemView)
        }

        parentLayout.addView(autoLayout)
    }

    /**
     * Records the tab for updateOnlineCustomer, then adds extras only on UI1 and UI11, matched by
     * exact title. The two task titles get the reward badge, VIP特权 gets the VIP subtitle, 邀请有奖
     * gets the invite subtitle, and 优质女神 gets the goddess tag. A title string that changes no
     * longer matches its literal case.
     */
    private fun updateSubView(tabName: String, itemView: View) {
        tagName = tabName
        tagItemView = itemView
        updateOnlineCustomer()

        when (BelvetiaInitConfig.UI_TYPE) {
            BelvetiaAppUiType.UI1, BelvetiaAppUiType.UI11 -> {
                when (tabName) {

                    AppUtils.getString(R.string.my_daily_man_ui10),
                    AppUtils.getString(R.string.my_daily_ui10) -> {
                        this.updateMineTab(itemView, this.userInfo)
                    }

                    "VIP特权" -> {
                        this.updateVipTab(itemView, this.userInfo)
                    }

                    "邀请有奖" -> {
                        this.updateInviteTab(itemView, this.userInfo)
                    }

                    "优质女神" -> {
                        this.updateWomanTag(itemView)
                    }

                    else -> {
                        // do nothing
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Shows the item's sub-image and puts vipSub into the subtitle. A null userInfo leaves both
     * untouched.
     */
    private fun updateVipTab(itemView: View, userInfo: UserInfo?) {

        userInfo ?: return
        itemView.findViewById<ImageView>(R.id.mineTabSub).apply {
            visibility = View.VISIBLE
        }

        itemView.findViewById<TextView>(R.id.mineTabNameSubtitle).also {
            it.visibility = View.VISIBLE
            it.text = userInfo.vipSub

        }
    }

    /**
     * The reminder dot is visible exactly when isHaveTaskReward is true, and GONE otherwise.
     */
    private fun updateMineTab(itemView: View, userInfo: UserInfo?) {

        userInfo ?: return
        // 是否领取奖励
        val remindView = itemView.findViewById<View>(R.id.mineTabRemind)
        if (userInfo.isHaveTaskReward) {
            remindView.visibility = View.VISIBLE
        } else {
            remindView.visibility = View.GONE
        }

    }

    /**
     * Needs no user data: it always sets the goddess tag image and the fixed subtitle 解锁视频价格.
     */
    private fun updateWomanTag(itemView: View) {
        val subView = itemView.findViewById<ImageView>(R.id.mineTabSub)
        subView.setImageResource(R.mipmap.lljytcbl_my_icon_goddess_tag_ui1)
        subView.visibility = View.VISIBLE

        itemView.findViewById<TextView>(R.id.mineTabNameSubtitle).also {
            it.visibility = View.VISIBLE
            it.text = "解锁视频价格"

        }
    }

    /**
     * Shows the subtitle with inviteSubtitle. A null userInfo leaves the item as it is.
     */
    private fun updateInviteTab(itemView: View, userInfo: UserInfo?) {

        if (userInfo == null) {
            return
        }
        itemView.findViewById<TextView>(R.id.mineTabNameSubtitle).also {
            it.visibility = View.VISIBLE
            it.text = userInfo.inviteSubtitle

        }
    }

    /**
     * Builds the UI6 map, loads the tabs, then binds the balance row with loadRichesUi6.
     */
    fun initTabUI6(view: View?) {
        if (CacheData.mSex == 0) {
            this.initGirlTabUI6(userInfo)
        } else {
            this.initBoyTabUI6(userInfo)
        }

        loadTabUI1(view)
        this.loadRichesUi6(view)
    }

    /**
     * Female UI6 order is goddess, pay, VIP, invite, the dress group, video cover, greeting, then
     * the help group.
     */
    private fun initGirlTabUI6(userInfo: UserInfo?) {

        if (userInfo == null) {
            return
        }

        tabMap = LinkedHashMap(10)
        tabMap!![AppUtils.getString(R.string.my_goddess)] =
            R.mipmap.lljytcbl_fine_girl_icon
        tabMap!![AppUtils.getString(R.string.my_pay)] = R.mipmap.lljytcbl_my_icon_pay_woman_b
        this.initVipTag(userInfo)
        this.initInviteTag(userInfo)
        this.initMyDress()
        this.initVideoPageTag(userInfo)
        this.initSayHelloTag(userInfo)
        this.initHelpTag()
    }

    /**
     * Male UI6 starts with gold, whose icon opens jumpToMyIncome in onClickUI1, followed by
     * invite, the dress group and the help group.
     */
    private fun initBoyTabUI6(userInfo: UserInfo?) {

        if (userInfo == null) {
            return
        }

        tabMap = LinkedHashMap(6)
        tabMap!![AppUtils.getString(R.string.my_gold)] = R.mipmap.lljytcbl_mine_tab_icon_rewards
        this.initInviteTag(userInfo)
        this.initMyDress()
        this.initHelpTag()
    }

    /**
     * Binds the balance row before loadTabUI11 builds the tabs.
     */
    fun initTabUI11(view: View?) {
        if (CacheData.mSex == 0) {
            this.initGirlTabUI11(userInfo)
        } else {
            this.initBoyTabUI11(userInfo)
        }
        this.loadRichesUi11(view)
        loadTabUI11(view)
    }

    /**
     * Uses a fixed order without the init*Tag switches, so video cover and greeting always appear
     * here. Only invite (inviteTag 1) and task rewards (isShowTaskMenu) are conditional, and the
     * task tab is appended last.
     */
    private fun initGirlTabUI11(userInfo: UserInfo?) {

        if (userInfo == null) {
            return
        }

        tabMap = LinkedHashMap()
        tabMap!![AppUtils.getString(R.string.my_gold)] = R.mipmap.lljytcbl_mine_tab_icon_rewards

        tabMap!![AppUtils.getString(R.string.my_dynamic)] = R.mipmap.lljytcbl_mine_tab_icon_dynamic
        tabMap!![AppUtils.getString(R.string.my_dress)] = R.mipmap.lljytcbl_mine_dress_show_icon

        // Reads the field rather than the parameter; when called from initTabUI11, both are the
        // same object.
        if (this.userInfo?.inviteTag == 1) {
            // 我的邀请
            tabMap!![AppUtils.getString(R.string.my_invite)] = R.mipmap.lljytcbl_mine_invite_icon
        }
        // 我的道具
        tabMap!![AppUtils.getString(R.string.my_props)] = R.mipmap.lljytcbl_my_icon_props_a
        tabMap!![AppUtils.getString(R.string.my_report)] = R.mipmap.lljytcbl_mine_tab_icon_report
        tabMap!![AppUtils.getString(R.string.my_help_ui4)] = R.mipmap.lljytcbl_mine_help_icon
        // 优质女神
        tabMap!![AppUtils.getString(R.string.my_goddess)] = R.mipmap.lljytcbl_fine_girl_icon
        // 视频封面
        tabMap!![AppUtils.getString(R.string.my_video_cover)] =
            R.mipmap.lljytcbl_mine_video_page
        tabMap!![AppUtils.getString(R.string.my_hi_ui6)] = R.mipmap.lljytcbl_say_hello_auto_icon
        tabMap!![AppUtils.getString(R.string.my_setting)] = R.mipmap.lljytcbl_mine_setting_icon

        if (userInfo.isShowTaskMenu) {
            tabMap!![AppUtils.getString(R.string.my_daily_ui10)] =
                R.mipmap.lljytcbl_mine_rewards_icon
        }
    }

    /**
     * The male UI11 map matches the female one without goddess, video cover, greeting and task
     * rewards.
     */
    private fun initBoyTabUI11(userInfo: UserInfo?) {

        if (userInfo == null) {
            return
        }

        tabMap = LinkedHashMap()
        tabMap!![AppUtils.getString(R.string.my_gold)] = R.mipmap.lljytcbl_mine_tab_icon_rewards

        tabMap!![AppUtils.getString(R.string.my_dynamic)] = R.mipmap.lljytcbl_mine_tab_icon_dynamic
        tabMap!![AppUtils.getString(R.string.my_dress)] = R.mipmap.lljytcbl_mine_dress_show_icon
        if (this.userInfo?.inviteTag == 1) {
            tabMap!![AppUtils.getString(R.string.my_invite)] = R.mipmap.lljytcbl_mine_invite_icon
        }

        // 我的道具
        tabMap!![AppUtils.getString(R.string.my_props)] = R.mipmap.lljytcbl_my_icon_props_a
        tabMap!![AppUtils.getString(R.string.my_report)] = R.mipmap.lljytcbl_mine_tab_icon_report

        tabMap!![AppUtils.getString(R.string.my_help_ui4)] = R.mipmap.lljytcbl_mine_help_icon
        tabMap!![AppUtils.getString(R.string.my_setting)] = R.mipmap.lljytcbl_mine_setting_icon

    }

    /**
     * Follows the same rebuild rule as loadTabUI1. Items are refreshed in place when the count
     * matches, and otherwise rebuilt at a quarter of the container width after layout.
     */
    private fun loadTabUI11(view: View?) {
        view ?: return
        tabMap ?: return

        val tabContainerList =
            view.findViewById<LinearLayout>(R.id.mineTabContainerList)
        if (tabMap!!.size == tabContainerList.childCount) {
            return
        }
        // 更新显示的tab数量
        tabContainerList.getChildAt(0)?.apply visit@{
            (this@visit as ViewGroup).apply {
                val childCount = childCount
                for (index in 0 until childCount) {
                    val itemView: View = getChildAt(index) ?: continue
                    val tabName = AppUtils.getStringByTv(itemView.findViewById(R.id.mineTabName))
                    updateSubView(tabName, itemView)
                }
                // 如果child数量没有变化
                if (tabMap!!.size == childCount) {
                    return
                }
            }
        }

        tabContainerList.apply reForThen@{
            removeAllViews()
            // 布局完成后按容器宽度加载tab
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@reForThen.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    loadTabItem(this@reForThen, this@reForThen.width / 4)
                }
            })
        }
    }

    /**
     * Builds the UI2 map, then reuses loadTabUI1 and the UI6 balance binder.
     */
    fun initTabUI2(view: View?) {

        if (CacheData.mSex == 0) { // 女性
            this.initGirlTabUI2(userInfo)
        } else {
            this.initBoyTabUI2(userInfo)
        }

        loadTabUI1(view)
        loadRichesUi6(view)
    }

    /**
     * Female UI2 starts with the goddess and pay tabs, followed by VIP, invite, dress, video
     * cover, greeting and the help group.
     */
    private fun initGirlTabUI2(userInfo: UserInfo?) {

        if (userInfo == null) {
            return
        }

        tabMap = LinkedHashMap(10) // tab:优质女神
        tabMap!![AppUtils.getString(R.string.my_goddess)] = R.mipmap.lljytcbl_my_icon_goddess_b

        // tab:充值
        tabMap!![AppUtils.getString(R.string.my_pay)] = R.mipmap.lljytcbl_my_icon_pay_woman_b

        this.initVipTag(userInfo)
        this.initInviteTag(userInfo)
        this.initMyDress()
        this.initVideoPageTag(userInfo)
        this.initSayHelloTag(userInfo)
        this.initHelpTag()
    }

    /**
     * Male UI2 starts with the gold tab, whose _b icon opens income through onClickUI2.
     */
    private fun initBoyTabUI2(userInfo: UserInfo?) {

        if (userInfo == null) {
            return
        }

        tabMap = LinkedHashMap(6)
        tabMap!![AppUtils.getString(R.string.my_gold)] = R.mipmap.lljytcbl_my_icon_gold_b

        this.initInviteTag(userInfo)
        this.initMyDress()
        this.initHelpTag()
    }

    /**
     * 处理tab的点击事件
     */
    fun onClickUI2(v: View?) {
        // Routes the UI2 icons. Both gold icons open income, and any other tag is ignored.
        v ?: return

        val index = v.tag
        if (index !is Int) {
            return
        }

        when (index) {
            R.mipmap.lljytcbl_my_icon_dress_b -> this.jumpToMyDressPage()
            R.mipmap.lljytcbl_my_icon_props_b -> this.jumpToMyPropsPage(ActivityUtils.getTopActivity())
            R.mipmap.lljytcbl_my_icon_vip_b -> this.jumpToVipPage()
            R.mipmap.lljytcbl_my_icon_invite_ui2 -> this.jumpToInvite()
            R.mipmap.lljytcbl_my_icon_report_b -> this.jumpToReportPage()
            R.mipmap.lljytcbl_my_icon_help_b -> this.jumpToHelpPage()
            R.mipmap.lljytcbl_my_icon_setting_b -> this.jumpToSettingPage()
            R.mipmap.lljytcbl_my_icon_video_cover_b -> this.jumpToVideoPage()
            R.mipmap.lljytcbl_my_icon_hi_b -> this.jumpToHelloPage()
            R.mipmap.lljytcbl_mine_tab_icon_rewards -> this.jumpToMyIncome()
            R.mipmap.lljytcbl_my_icon_gold_b -> this.jumpToMyIncome()
            R.mipmap.lljytcbl_my_icon_goddess_b -> this.jumpToGoddessPage()
            R.mipmap.lljytcbl_my_icon_pay_woman_b -> this.jumpToRechargePage()
            else -> {
                // do nothing
            }
        }
    }

    /**
     * 设置顶部的高斯背景
     */
    fun setGaoSiBg(gaoSiBg: View?, info: UserInfo) {
        // UI10 only, and a top activity is needed. getIconUrl runs on the calling thread and can
        // update the avatar cache and IM profile. The image is then loaded from the URL, or set to
        // a default chosen by sex when the URL is empty.
        gaoSiBg ?: return
        val context = ActivityUtils.getTopActivity() ?: return

        if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI10) {
            return
        }
        val avatarGaoSiBitmap =
            gaoSiBg.findViewById<BelvetiaGaoSiImageView>(AppUtils.getViewId("avatarGaoSiBg"))

        val defaultIconRes =
            if (CacheData.mSex == 0) R.mipmap.lljytcbl_iv_bg_round_girl else R.mipmap.lljytcbl_iv_bg_rect_boy

        //顶部高斯背景
        val iconUrl = this.getIconUrl(info)
        try {
            // Work is queued on an IO thread and the image is set inside runOnUiThread, because
            // views may only be changed on the main thread.
            doOnIOThread {
                context.runOnUiThread {
                    if (TextUtils.isEmpty(iconUrl)) {
                        avatarGaoSiBitmap?.setImageResource(defaultIconRes)
                    } else {
                        GlideUtilNew.load(avatarGaoSiBitmap, iconUrl)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the UI10 balance cards and sets their titles to bold italic. mSex 0 hides the task
     * card and binds charm. Other values hide charm and show the task card, or make it INVISIBLE
     * when the menu is off. Later, mSex 1 shows VIP by vipInOff, while mSex 0 shows the gold card.
     */
    fun loadRechargeItemUI10(view: View?) {
        view ?: return
        val userInfo = userInfo ?: return


        val dailyContainer = view.findViewById<LinearLayout>(R.id.myDailyLl)

        val dailyTitle = view.findViewById<TextView>(R.id.myDailyContent)
        dailyTitle?.setTypeface(null, Typeface.BOLD_ITALIC)

        val inviteContainer = view.findViewById<View>(R.id.myInviteLl)
        val inviteTitle = view.findViewById<TextView>(AppUtils.getViewId("myInviteTitle"))
        inviteTitle?.setTypeface(null, Typeface.BOLD_ITALIC)


        val tLl = view.findViewById<FrameLayout>(R.id.myCharmLl)

        val charmTitle = view.findViewById<TextView>(R.id.myCharmTitle)

        charmTitle?.setTypeface(null, Typeface.BOLD_ITALIC)

        if (CacheData.mSex == 0) {

            dailyContainer.gone()

            val inviteBg = view.findViewById<LinearLayout>(R.id.myInviteBg)

            // The invite background is hidden only when invite and charm are both off. charmInfo
            // is read with !! only when inviteTag is not 1, so it must be present in that case.
            if (userInfo.inviteTag != 1 &&
                !userInfo.charmInfo?.enabled!!
            ) {
                inviteBg.gone()
            } else {
                inviteBg.visible()
            }
            updateCharmInfo(view, tLl)
        } else {
            tLl.gone()

            if (userInfo.isShowTaskMenu) {
                dailyContainer.visible()
            } else {
                dailyContainer.invisible()
            }

            // 任务中心 文案
            view.findViewById<TextView>(R.id.myDailySub)?.text = userInfo.dailySub
        }

        // The invite card follows inviteTag for both sexes.
        if (userInfo.inviteTag == 1) {
            inviteContainer.visible()
        } else {
            inviteContainer.gone()
        }
        // 我的邀请副标题
        view.findViewById<TextView>(R.id.myInviteSub)?.text = userInfo.inviteSub

        val payTitle = view.findViewById<TextView>(AppUtils.getViewId("myPayTitle"))
        payTitle?.setTypeface(null, Typeface.BOLD_ITALIC)
        // 充值副标题
        view.findViewById<TextView>(R.id.myPaySub)?.text = userInfo.paySub.toString()

        val goldTitle = view.findViewById<TextView>(R.id.myGoldTitle)


        goldTitle?.setTypeface(null, Typeface.BOLD_ITALIC)


        val vipTitle = view.findViewById<TextView>(AppUtils.getViewId("myVipTitle"))


        vipTitle?.setTypeface(null, Typeface.BOLD_ITALIC)

        val vipBg = view.findViewById<LinearLayout>(R.id.myVipLlMan)

        val goldBg = view.findViewById<View>(R.id.myGoldLl)


        val goldContainer = view.findViewById<View>(R.id.myGoldBg)

        if (CacheData.mSex == 1) { // vip会员 逻辑

            goldBg.gone()

            if (userInfo.vipInOff == 1) {
                vipBg.visible()
            } else {
                vipBg.gone()
            }

            // vip会员为0仍然显示开通会员
            view.findViewById<TextView>(R.id.myVipSubMan)?.text = userInfo.vipSub.toString()
        } else { // 女神端的 我的 页面

            goldBg?.visible()

            vipBg.gone()

            // Only emptiness is checked here, so a goldNum of "0" is still shown, unlike the UI15
            // and UI16 rule.
            if (!TextUtils.isEmpty(userInfo.goldNum)) {
                goldContainer.visible()
                view.findViewById<TextView>(R.id.myGoldNum)?.text = userInfo.goldNum.toString()

                view.findViewById<TextView>(R.id.myGoldUnit)?.text = userInfo.goldUnit.toString()

            } else {
                goldContainer.invisible()
            }
        }
    }


    /**
     * 写入签名
     */
    fun loadSign(context: Activity?) {
        // UI10 only. Shows the signature, or the default my_love_sign text, in mySignTxt. A tap
        // opens BelvetiaSignTrueLoveActivity with the current signature under editSign, or an
        // empty string when there is none.
        if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI10) {
            return
        }

        val userInfo = userInfo ?: return

        val signIcon = context?.findViewById<TextView>(AppUtils.getViewId("mySignTxt"))

        // 写入签名
        signIcon?.setOnClickListener {

            // The listener captures the userInfo read at this call, so a new signature from a
            // later initUserInfo reaches the editor only after loadSign runs again.
            val map = hashMapOf(
                "editSign" to if (!TextUtils.isEmpty(userInfo.sign)) {
                    userInfo.sign
                } else {
                    ""
                }
            )
            AppUtils.startActivity(
                context,
                BelvetiaSignTrueLoveActivity::class.java,
                map,
                false
            )
        }

        signIcon?.text = if (!TextUtils.isEmpty(userInfo.sign)) {
            userInfo.sign
        } else {
            AppUtils.getString(R.string.my_love_sign)
        }
    }

    /**
     * Skips on UI1 and when the activity is finishing. Otherwise it sets the task title to the
     * female or male string by mSex.
     */
    fun editDailyTitle(context: Activity?) {
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI1) {
            return
        }

        if (AppUtils.isPageFinish(context)) {
            return
        }
        val dailyContent = context?.findViewById<TextView>(R.id.myDailyContent)
        dailyContent?.text =
            AppUtils.getString(if (CacheData.mSex == 0) R.string.my_daily_ui10 else R.string.my_daily_man_ui10)
    }

    private var isOnResume = false // 是否处于在前台显示状态

    fun pause() {
        isOnResume = false // 挂起时停止轮播

        mineBanner?.stop()
    }

    /**
     * Marks the screen as resumed even when another bottom tab is selected, but restarts the
     * banner only while Constants.clickBottomIndex is MINE.
     */
    fun resume() {
        isOnResume = true
        if (Constants.clickBottomIndex != BelvetiaHomePageIndex.MINE) {
            return // 只有在我的界面才有效
        }

        mineBanner?.start()
    }

    // 跳我的道具页面
    fun jumpToMyPropsPage(context: Activity?) {
        // Opens the video-card URL as the props page titled 我的道具. A null context or an empty URL
        // does nothing.
        context ?: return
        val videoCardUrl = BelvetiaGlobalHtmlHelper.getVideoCardUrl()
        if (videoCardUrl.isNoEmpty()) {
            AppUtil.jumpToMyWebPage(context, videoCardUrl, "我的道具", false)
        }
    }

    /**
     * UI10 only. isShow true shows the status-bar view only while another bottom tab is selected,
     * and false hides it only on the mine tab. The other two combinations leave it unchanged.
     */
    fun updateStatuesBar(isShow: Boolean) {
        if (BelvetiaInitConfig.UI_TYPE != BelvetiaAppUiType.UI10) {
            return
        }

        // The view is looked up once and cached. If the home page is finishing, it stays uncached
        // and the next call tries again.
        if (statuesView == null) {
            val activity = HomePageData.getPage()

            if (AppUtils.isPageFinish(activity)) {
                return
            }

            statuesView = activity.findViewById(R.id.statusBarViewEmpty)
        }
        if (isShow) {
            if (Constants.clickBottomIndex != BelvetiaHomePageIndex.MINE) {
                statuesView?.visible()
            }
        } else {
            if (Constants.clickBottomIndex == BelvetiaHomePageIndex.MINE) {
                statuesView?.gone()
            }
        }
    }

    /**
     * 设置女神魅力值的显示内容
     */
    private fun updateCharmSub(view: View?, charmInfo: CharmInfo) {
        // On UI3 the subtitle is left alone.
        val uiTypeInit = BelvetiaInitConfig.UI_TYPE

        if (uiTypeInit == BelvetiaAppUiType.UI3) {
            return
        }

        view ?: return
        val charmSub = view.findViewById<TextView>(R.id.myCharmSub)

        // With a level name, the format string for the UI type receives levelName and then
        // levelValue and is rendered as HTML. Without a level name, the plain hintText is shown.
        if (!charmInfo.levelName.isEmpty()) {
            val id =
                when (uiTypeInit) {
                    BelvetiaAppUiType.UI2, BelvetiaAppUiType.UI6 -> {
                        R.string.my_charm_goddess_sub_f
                    }
                    BelvetiaAppUiType.UI4, BelvetiaAppUiType.UI12 -> {
                        R.string.my_charm_goddess_sub_d
                    }
                    BelvetiaAppUiType.UI1 -> {
                        R.string.my_charm_goddess_sub_a
                    }

                    else -> {
                        R.string.my_charm_goddess_sub_e
                    }
                }
            val format = String.format(
                AppUtils.getString(id),
                charmInfo.levelName,
                charmInfo.levelValue
            )
            charmSub?.text = Html.fromHtml(format)
        } else {
            charmSub?.text = charmInfo.hintText
        }
    }

    /**
     * Sets a click that opens the shared level URL with type=1 and the UI type appended.
     * clickMeiLiLevel does the same with type=2. The parameters start with &, so the URL must
     * already carry a query string. An empty URL or a finishing activity does nothing.
     */
    fun clickCaiFuLevel(myView: View?) {
        myView ?: return
        myView.setOnClickListener {
            val activity = BelvetiaZyBaseAgent.getActivity()
            val caiFuUrl = BelvetiaGlobalHtmlHelper.getMeiLiCaiFuLevel()

            BelvetiaLogUtil.d("财富链接= ", caiFuUrl)
            if (!AppUtils.isPageFinish(activity)) {
                if (caiFuUrl.isNoEmpty()) {
                    AppUtil.jumpToMyWebPage(activity, "${caiFuUrl}&type=1&u=${AppUtil.getUiType()}", "", false)
                }
            }
        }
    }

    fun clickMeiLiLevel(myView: View?) {
        myView ?: return
        myView.setOnClickListener {
            val activity = BelvetiaZyBaseAgent.getActivity()
            val meiliUrl = BelvetiaGlobalHtmlHelper.getMeiLiCaiFuLevel()
            BelvetiaLogUtil.d("财富链接2= ", meiliUrl)
            if (!AppUtils.isPageFinish(activity)) {
                if (meiliUrl.isNoEmpty()) {
                    AppUtil.jumpToMyWebPage(activity, "${meiliUrl}&type=2&u=${AppUtil.getUiType()}", "", false)
                }
            }
        }
    }

    /**
     *  女神补贴
     */
    fun gotoGoddessSubsidyCenter(context: Activity?) {
        // Only for gender 0. After verification, and with a non-null context, opens the subsidy
        // page titled 女神补贴中心 when its URL is non-empty.
        if (AppUtils.getMyGender() == 0) {
            checkVerify { verify ->
                if (!verify) {
                    return@checkVerify
                }

                if (context == null) {
                    return@checkVerify
                }
                val goddessSubsidyUrl =
                    BelvetiaGlobalHtmlHelper.getGoddessSubsidyUrl()
                if (goddessSubsidyUrl.isNoEmpty()) {
                    AppUtil.jumpToMyWebPage(context, goddessSubsidyUrl, "女神补贴中心", false)
                }
            }
        }
    }

    // 依次校验手机绑定、真人认证、实名认证
    fun checkVerify(callback: BelvetiaCallbackBoolean) {

        // 如果功能未开启,直接返回true
        if (!SwitchHelper.mineVerify()) {
            callback.onBack(true)
            return
        }

        // A missing or finishing activity reports false without running any check.
        if (AppUtils.isPageFinish(BelvetiaZyBaseAgent.getActivity())) {
            callback.onBack(false)
            return
        }
        // Checks run in order: phone, real person, real name, each starting only after the
        // previous one passed. The callback gets true only when all three pass. A failed check
        // never calls it, so the caller's navigation simply does not happen and the user stays at
        // that check's dialog.
        checkPhone { success ->
            if (!success) {
                return@checkPhone
            }

            checkRealPerson { success2 ->
                if (!success2) {
                    return@checkRealPerson
                }

                checkRealName { success3 ->
                    if (!success3) {
                        return@checkRealName
                    }
                    callback.onBack(true)
                }
            }
        }
    }

    /**
     * 校验手机绑定
     */
    private fun checkPhone(callback: BelvetiaCallbackBoolean) {

        // Local state is checked first. Only when it says unverified is the server state refreshed
        // through BelvetiaHomeInitHelper.
        if (HomeInit.isVerifyPhone()) { // 已经认证
            callback.onBack(true)
            return
        }

        // With no presenter, nothing happens and the callback is never called. Otherwise
        // BelvetiaHomeInitHelper refreshes the state. phoneVerified true reports success; any
        // other result, including null, shows the verify dialog with argument 3 while the activity
        // is alive.
        HomePageData.getPresenter()?.run {
            val homeHelper = BelvetiaHomeInitHelper(this)
            homeHelper.update { res ->
                if (res != null && res.phoneVerified) {
                    callback.onBack(true)
                    return@update
                }

                // A finishing activity gets no dialog, and the callback is still not called.
                BelvetiaZyBaseAgent.getActivity()?.also { safeActivity ->
                    if (AppUtils.isPageFinish(safeActivity)) {
                        return@update
                    }
                    val bindPhoneDialog = BelvetiaHomeNewRewardDialog()

                    bindPhoneDialog.showThreeVerifyHome(safeActivity, null, 3)
                }
            }
        }
    }

    /**
     * 校验真人认证
     */
    private fun checkRealPerson(callback: BelvetiaCallbackBoolean) {

        if (HomeInit.isVerifyRealPerson()) {
            callback.onBack(true)
            return
        }

        // Follows the same flow as checkPhone, but reads realPersonVerified and passes 1 to the
        // dialog.
        HomePageData.getPresenter()?.run {
            val homeHelper = BelvetiaHomeInitHelper(this)
            homeHelper.update { res ->

                if (res != null && res.realPersonVerified) {
                    callback.onBack(true)
                    return@update
                }

                BelvetiaZyBaseAgent.getActivity()?.also { safeActivity ->

                    if (AppUtils.isPageFinish(safeActivity)) {
                        return@update
                    }

                    val bindPhoneDialog = BelvetiaHomeNewRewardDialog()

                    bindPhoneDialog.showThreeVerifyHome(safeActivity, null, 1)
                }
            }
        }
    }

    /**
     * 校验实名认证
     */
    private fun checkRealName(callback: BelvetiaCallbackBoolean) {
        if (HomeInit.isVerifyRealName()) { // 已经认证直接返回
            callback.onBack(true)
            return
        }

        // Follows the same flow as checkPhone, but reads realNameVerified and passes 2 to the
        // dialog.
        HomePageData.getPresenter()?.run {
            val homeHelper = BelvetiaHomeInitHelper(this)
            homeHelper.update { res ->

                if (res != null && res.realNameVerified) { // 已经认证返回true
                    callback.onBack(true)
                    return@update
                }

                BelvetiaZyBaseAgent.getActivity()?.also { safeActivity ->


                    if (AppUtils.isPageFinish(safeActivity)) {
                        return@update
                    }

                    val bindPhoneDialog = BelvetiaHomeNewRewardDialog()

                    bindPhoneDialog.showThreeVerifyHome(safeActivity, null, 2)
                }
            }
        }
    }

    /**
     * 加载家族入口
     */
    fun loadFamilyEntrance(userCenterView: View?, enterView: View?) {
        // On UI11 with gender 0, the task entry is hidden first, regardless of family data.
        val uiTypeInit = BelvetiaInitConfig.UI_TYPE
        if (uiTypeInit == BelvetiaAppUiType.UI11 && AppUtils.getMyGender() == 0) {
            val dailyLayout = userCenterView?.findViewById<View>(R.id.myDailyLl)
            dailyLayout?.gone()
        }

        // With no familyInfo, the method returns, leaving the entry, its click and the stored
        // family values untouched. A non-null familyId is also written to the shared
        // mFamilyGroupId.
        val familyInfo = userInfo?.familyInfo ?: return
        //更新群信息
        familyInfo.familyId?.also { gId ->
            UtilsCacheData.mFamilyGroupId = gId
        }

        // Joined: the entry is visible and shows the family name, or my_family_null when the name
        // is empty. Female layouts on UI12, UI14 and UI13 repeat the name in myFamilyNameTv12.
        if (familyInfo.isJoined) { //已加入家族
            enterView?.visible()

            val familyName = userCenterView?.findViewById<TextView>(R.id.myFamilyNameTv)

            familyName?.text = if (!familyInfo.familyName.isEmpty()) familyInfo.familyName else AppUtils.getString(
                R.string.my_family_null)

            if (CacheData.mSex == 0) {

                if (uiTypeInit == BelvetiaAppUiType.UI12
                    || uiTypeInit == BelvetiaAppUiType.UI14
                    || uiTypeInit == BelvetiaAppUiType.UI13
                ) {
                    userCenterView?.findViewById<TextView>(AppUtils.getViewId("myFamilyNameTv12"))
                        ?.text = if (!familyInfo.familyName.isEmpty()) familyInfo.familyName else AppUtils.getString(
                        R.string.my_family_null)
                }
            }

            // On UI11 and UI5, an existing cover is loaded as a rounded image and the default tag
            // is hidden. Without a cover, the tag shows instead.
            if (uiTypeInit == BelvetiaAppUiType.UI11 || uiTypeInit == BelvetiaAppUiType.UI5) {

                val familyTag =
                    userCenterView?.findViewById<ImageView>(AppUtils.getViewId("myFamilyTag"))
                val familyCoverView = userCenterView?.findViewById<ImageView>(R.id.myFamilyLabel)
                if (!familyInfo.familyCover.isEmpty()) {
                    familyCoverView?.visible()
                    familyTag?.gone()
                    GlideUtilNew.loadRoundIcon(familyCoverView,
                        familyInfo.familyCover, BelvetiaGlideEnum.ALL,
                        6)
                } else {
                    familyCoverView?.gone()
                    familyTag?.visible()
                }
            }
        } else { // 未加入家族
            // Not joined: UI12, UI14, UI5 and UI13 keep the entry's space with INVISIBLE, and
            // other types remove it with GONE.
            if (uiTypeInit == BelvetiaAppUiType.UI12 || uiTypeInit == BelvetiaAppUiType.UI14
                || uiTypeInit == BelvetiaAppUiType.UI5 || uiTypeInit == BelvetiaAppUiType.UI13
            ) {
                enterView?.invisible()
            } else {
                enterView?.gone()
            }
        }

        // The listener is set whether or not the entry is visible. An empty familyId opens the
        // family plaza; otherwise the family chat opens and a jump event is tracked, both with the
        // source label 我的页面家族入口.
        enterView?.setOnClickListener {
            if (familyInfo.familyId.isEmpty()) {
                BelvetiaMFGT.gotoFamilyPlazaActivity(ActivityUtils.getTopActivity(),
                    "我的页面家族入口")
            } else {
                BelvetiaMFGT.gotoFamilyChatActivity(ActivityUtils.getTopActivity(),
                    familyInfo.familyId!!,
                    "我的页面家族入口")
                BelvetiaShenCeTrackHelper.jumpToFamilyChat("我的页面家族入口")
            }
        }

        // 记录用户的缓存家族信息
        BelvetiaMMKVCommonUtils.apply {
            // Nulls are stored as empty strings, so these MMKV keys are never written with null.
            putString(BelvetiaMMKVCommonKey.FAMILY_ID, familyInfo.familyId ?: "")
            putString(BelvetiaMMKVCommonKey.FAMILY_NAME, familyInfo.familyName ?: "")
            putString(BelvetiaMMKVCommonKey.FAMILY_COVER, familyInfo.familyCover ?: "")
        }
    }

    /**
     * mSex 0 order: task rewards when isShowTaskMenu, video cover, greeting, VIP, pay, the dress
     * group, then the help group. Other sexes get 奖励, the dress group, invite, then the help
     * group. The map is replaced even while userInfo is null, keeping only the unconditional
     * entries. The balance area is bound before the tabs load.
     */
    fun initTabUI12(view: View?) {
        if (CacheData.mSex == 0) {

            tabMap = LinkedHashMap()

            // 任务中心
            if (userInfo != null && userInfo!!.isShowTaskMenu) {
                tabMap!![AppUtils.getString(R.string.my_daily_ui10)] =
                    R.mipmap.lljytcbl_mine_rewards_icon
            }

            this.initVideoPageTag(userInfo)
            this.initSayHelloTag(userInfo)
            this.initVipTag(userInfo)

            // 充值
            tabMap!![AppUtils.getString(R.string.my_pay)] =
                R.mipmap.lljytcbl_my_icon_pay_woman_b

            this.initMyDress()
            // 我的举报
            this.initHelpTag()
        } else {
            tabMap = LinkedHashMap()

            tabMap!!["奖励"] = R.mipmap.lljytcbl_mine_tab_icon_rewards

            this.initMyDress()

            this.initInviteTag(userInfo)
            // 我的举报
            this.initHelpTag()
        }

        loadRichesUi12(view)

        loadTabUI1(view)
    }

    /**
     * The context, which may be null, is passed straight to gotoInviteCodeActivity.
     */
    fun jumpToInviteCodePage(context: Activity?) {
        BelvetiaMFGT.gotoInviteCodeActivity(context) // 跳到填写邀请码页面
    }

    /**
     * mSex 0 order: task rewards when isShowTaskMenu, goddess, VIP, the dress group, pay, video
     * cover, greeting, then the help group. Other sexes get 我的奖励, the dress group, invite, then
     * the help group. The balance area is bound with loadRichesUi14 before the tabs load.
     */
    fun initTabUI14(myview: View?) {

        if (CacheData.mSex == 0) {
            tabMap = LinkedHashMap()

            // 任务中心
            if (userInfo != null && userInfo!!.isShowTaskMenu) {
                tabMap!![AppUtils.getString(R.string.my_daily_ui10)] =
                    R.mipmap.lljytcbl_mine_rewards_icon
            }
            // 优质女神
            tabMap!![AppUtils.getString(R.string.my_goddess)] =
                R.mipmap.lljytcbl_fine_girl_icon
            // VIP开通特惠
            this.initVipTag(userInfo)
            // 装扮
            this.initMyDress()
            // 充值
            tabMap!![AppUtils.getString(R.string.my_pay)] =
                R.mipmap.lljytcbl_my_icon_pay_woman_b
            // 视频封面
            this.initVideoPageTag(userInfo)
            // 自定义问候语
            this.initSayHelloTag(userInfo)
            // 我的举报
            this.initHelpTag()
        } else {
            tabMap = LinkedHashMap()

            tabMap!!["我的奖励"] = R.mipmap.lljytcbl_mine_tab_icon_rewards
            // 装扮
            this.initMyDress()
            // 我的邀请
            this.initInviteTag(userInfo)
            this.initHelpTag()
        }

        // 加载余额数据
        loadRichesUi14(myview)

        loadTabUI1(myview)
    }


    /**
     * mSex 0 order: goddess, pay, VIP, invite, the dress group, video cover, greeting, then the
     * help group. Other sexes get 我的奖励, the dress group, invite, then the help group.
     * loadRichesUi17 binds the balance area before loadTabUI1 builds the tabs.
     */
    fun initTabUI17(view: View?) {

        if (CacheData.mSex == 0) {
            tabMap = LinkedHashMap()

            tabMap!![AppUtils.getString(R.string.my_goddess)] =
                R.mipmap.lljytcbl_fine_girl_icon

            // 充值
            tabMap!![AppUtils.getString(R.string.my_pay)] =
                R.mipmap.lljytcbl_my_icon_pay_woman_b
            // vip
            this.initVipTag(userInfo)
            this.initInviteTag(userInfo)
            this.initMyDress()
            this.initVideoPageTag(userInfo)
            this.initSayHelloTag(userInfo)
            this.initHelpTag()
        } else {
            tabMap = LinkedHashMap()

            tabMap!!["我的奖励"] = R.mipmap.lljytcbl_mine_tab_icon_rewards
            // 装扮
            this.initMyDress()
            // 我的邀请
            this.initInviteTag(userInfo)
            this.initHelpTag()

        }

        loadRichesUi17(view)
        loadTabUI1(view)
    }

}
