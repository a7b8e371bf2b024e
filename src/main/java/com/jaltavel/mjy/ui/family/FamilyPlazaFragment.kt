/*
 * Shows the family plaza screen: a header card for the user's own family (or a top banner when the
 * user has none), a recruit-bonus entrance, and a ViewPager2 of family list tabs. initViews reads
 * the arguments, styles the views, wires clicks and builds the tabs once. onResume then runs the
 * one-time guide load and, on every resume, reloads the user's family; that result decides between
 * the header card and the banner and is broadcast as FamilyUserFamilyEvent. Network calls go
 * through FamilyHomePresenter and BannerListPre callbacks, where code 0 means success. EventBus
 * handlers on the main thread refresh the recruit-bonus entrance, and two of those paths are
 * throttled to one request per ten seconds.
 */
package com.jaltavel.mjy.ui.family

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.youth.banner.Banner
import com.jaltavel.mjy.R
import com.jaltavel.mjy.dialog.BelvetiaRecommendJoinFamilyDialog as RecommendJoinFamilyDialog

import belvetia.common.core.base.BelvetiaBaseSimpleFragment as BaseSimpleFragment
import belvetia.app.data.bean.FamilyGuideRepo
import belvetia.app.data.bean.FamilyRecruitBonusEntranceRepo
import belvetia.app.data.bean.FamilyTabInfo
import belvetia.base.common.track.BelvetiaShenCeTrackHelper as ShenCeTrackHelper
import belvetia.common.core.view.BelvetiaMyDrawableIndicator as MyDrawableIndicator

import talnobex.com.zysj.mjy.adapter.BelvetiaHomeBannerAdapter as HomeBannerAdapter
import talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny as CallBackAny
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaBannerListPre as BannerListPre
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT as MFGT
import talnobex.belvetia.badabcfd.dbbfecad.helper.BelvetiaCommonTabLayoutHelper as CommonTabLayoutHelper
import talnobex.belvetia.app.common.em.BelvetiaFloatScreenTypeEnum as FloatScreenTypeEnum
import talnobex.belvetia.app.common.event.DatingClickEvent
import talnobex.belvetia.app.common.event.FamilyPlazaRefreshEvent
import talnobex.belvetia.app.common.event.FamilyPlazaTabClickEvent
import talnobex.belvetia.app.common.event.FamilyRecruitBonusRefreshEvent
import talnobex.belvetia.app.common.event.FamilyUserFamilyEvent
import talnobex.belvetia.library.core.extras.findView
import talnobex.belvetia.base.common.extras.getColor
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.common.core.extras.success
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader as ChatResourceLoader
import talnobex.belvetia.chat.base.manager.BelvetiaFloatScreenFullPlayHelper as FloatScreenFullPlayHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.CacheDataManager
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaGlideEnum as GlideEnum
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent as KBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaSvgaPlayHelper as SvgaPlayHelper
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.android.synthetic.main.lljytcbl_family_plaza_home_fargment.*

import org.greenrobot.eventbus.ThreadMode
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter as FamilyHomePresenter
import com.jaltavel.mjy.ui.family.BelvetiaFamilyPlazaListFragment as FamilyPlazaListFragment
import com.jaltavel.mjy.ui.family.BelvetiaFamilyPlazaRecommendFra as FamilyPlazaRecommendFra
import com.jaltavel.mjy.ui.family.BelvetiaFamilyPlazaNewFra as FamilyPlazaNewFra
import com.jaltavel.mjy.ui.family.BelvetiaFamilyPlazaWeekFra as FamilyPlazaWeekFra

/**
 * Built through newInstance, whose Bundle keys must match the ones initArgs reads.
 */
class FamilyPlazaFragment : BaseSimpleFragment() {

    /**
     * Opening source from the "open_source" argument. The event handlers compare it with a fixed
     * literal, and initTabView uses it as the prefix of each fallback tab's source.
     */
    private var mSource = ""
    /**
     * Stays empty until loadRecommendInfo copies rankUrl, so the rank icon click does nothing
     * before then.
     */
    private var familyRankUrl = ""
    /**
     * Guide data passed in through the arguments. When non-null, getBaseFamilyGuide uses it and
     * skips the network request.
     */
    private var mFamilyRecommendInfo: FamilyGuideRepo? = null
    private val homePresenter by lazy { FamilyHomePresenter() }
    private var showTabIndicator = true
    /**
     * Lazy so the color is resolved only when first used, after the fragment has a context.
     */
    private val transparentBlack10 by lazy { getColor(R.color.transparent_10_black) }
    /**
     * Makes getBaseFamilyGuide run only on the first onResume, while getUserFamilyInfo runs on
     * every resume.
     */
    private var isFirstLoad = true
    private var topBannerView: Banner<Any?, HomeBannerAdapter>? = null
    private val bannerListPre by lazy { BannerListPre() }

    override fun attachLayoutRes(): Int {
        return R.layout.lljytcbl_family_plaza_home_fargment
    }

    /**
     * The order matters: initArgs must run before initTabView, because the tabs read mSource and
     * the tab styling reads showTabIndicator. initUiView runs first, so its styling is in place
     * before any data is bound.
     */
    override fun initViews(view: View) {
        initUiView()
        initArgs()
        initData()
        registerViewClick()
        initTabView()
        findView<View>(R.id.familyRecruitBonusEntrance)?.setOnClickListener {
            MFGT.gotoFamilyRecruitBonusActivity(activity)
        }
        playRecruitBonusAnim()
        loadRecruitBonus()
    }

    private fun playRecruitBonusAnim(isClickTag: Boolean = false) {
        val familyRecruitSvga = findView<SVGAImageView>(R.id.familyRecruitSvga) ?: return
        if (isClickTag) {
            SvgaPlayHelper().play(familyRecruitSvga, "family_recruit_bonus_entrance.svga")
            return
        }
        SvgaPlayHelper().play(familyRecruitSvga, "family_recruit_bonus_entrance.svga")
    }

    /**
     * Registers the float-screen handler for FAMILY each time the fragment resumes, and onPause
     * unregisters it, so the handler is active only while this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            isFirstLoad = false
            getBaseFamilyGuide()
        }
        getUserFamilyInfo()
        FloatScreenFullPlayHelper.registerFragmentFloatScreenHandler(
            this,
            FloatScreenTypeEnum.FAMILY
        )
    }

    override fun onPause() {
        super.onPause()
        FloatScreenFullPlayHelper.unRegisterFragmentFloatScreenHandler()
    }

    /**
     * Reads the same keys that newInstance writes. A missing key leaves the field's default. If
     * the JSON is malformed, the exception is only printed and mFamilyRecommendInfo stays null, so
     * getBaseFamilyGuide falls back to the network request.
     */
    private fun initArgs() {
        arguments?.let { bundle ->
            mSource = bundle.getString("open_source") ?: mSource
            showTabIndicator = bundle.getBoolean("show_TabIndicator", showTabIndicator)
            bundle.getString("familyRecommendInfo")?.let {
                try {
                    if (!TextUtils.isEmpty(it)) {
                        mFamilyRecommendInfo = Gson().fromJson(it, FamilyGuideRepo::class.java)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Uses the guide from the arguments when one was given. Otherwise it asks the presenter, and
     * only a response with code 0 and non-null data reaches loadRecommendInfo. Any other response
     * leaves familyRankUrl empty and shows no dialog.
     */
    private fun getBaseFamilyGuide() {
        mFamilyRecommendInfo?.let {
            loadRecommendInfo(it)
        } ?: kotlin.run {
            homePresenter.familyGuide("FamilyPlazaFragment", object : CallBackAny {
                override fun onBack(code: Int, message: String?, data: Any?) {
                    val state = code == 0
                    data?.let { result ->
                        if (state) {
                            loadRecommendInfo(result)
                        }
                    }
                }
            })
        }
    }

    /**
     * Casts the untyped callback data to FamilyGuideRepo, so other data would throw
     * ClassCastException. It stores the rank URL and shows the join-family dialog in
     * childFragmentManager only when recommendJoinFamilyInfo is present.
     */
    private fun loadRecommendInfo(data: Any) {
        (data as FamilyGuideRepo).apply {
            familyRankUrl = rankUrl ?: ""
            recommendJoinFamilyInfo?.let { recruitAd ->
                RecommendJoinFamilyDialog.newInstance(recruitAd, null)
                    .show(childFragmentManager, "BelvetiaRecommendJoinFamilyDialog")
            }
        }
    }

    /**
     * Runs on every resume. On code 0 the data is cast to FamilyTabInfo, the header card is bound
     * and shown, true is broadcast, and the banner is hidden, because the default argument is
     * false. On any other code the card is hidden, false is broadcast, and loadTopBannerView(true)
     * requests the banner. So the user sees exactly one of the two.
     */
    private fun getUserFamilyInfo() {
        homePresenter.getUserFamilyInfo(object : CallBackAny {
            override fun onBack(code: Int, message: String?, data: Any?) {
                val state = code == 0
                if (state) {
                    setUserFamilyInfo(data as FamilyTabInfo)
                    userFamilyContainer.visibility = View.VISIBLE
                    EventBus.getDefault().post(FamilyUserFamilyEvent(true))
                    loadTopBannerView()
                } else {
                    userFamilyContainer.visibility = View.GONE
                    EventBus.getDefault().post(FamilyUserFamilyEvent(false))
                    loadTopBannerView(true)
                }
            }
        })
    }

    private fun setUserFamilyInfo(familyInfo: FamilyTabInfo) {
        // An avatar of null becomes an empty string, which makes initGaoSiBg use the default
        // background image.
        initGaoSiBg(familyInfo.familyAvatar ?: "")
        familyPlazaNameTv.text = familyInfo.familyName
        GlideUtilNew.loadRound(familyHomeImg, familyInfo.familyAvatar, GlideEnum.ALL, 9)
        familyHomePrestigeNum.text = familyInfo.prestigeNum
        familyHomePeopleNum.text = "${familyInfo.peopleNum}人"
        val familyLevel = "${familyInfo.familyLevel}"
        // The level image is loaded only when the looked-up URL is non-empty. The "Lv." text below
        // is set in both cases.
        val levelUrl = ChatResourceLoader.getFamilyPlazaLevel(familyLevel)
        levelUrl.isNoEmpty().success {
            GlideUtilNew.loadNoBg(familyPlazaLevelImg, levelUrl)
        }
        familyPlazaLevelTv.text = "Lv.${familyInfo.familyLevel}"
        handleFamilySign(familyInfo.familySign ?: "", familyInfo.familyId ?: "")
        // The "more" icon forwards to the chat button's click handler, so both open the family
        // chat for this familyId.
        familyHomeMore.setOnClickListener {
            familyPlazaChat.performClick()
        }
        familyPlazaChat.setOnClickListener {
            MFGT.gotoFamilyChatActivity(
                ActivityUtils.getTopActivity(),
                familyInfo.familyId ?: "",
                "家族广场跳转"
            )
            ShenCeTrackHelper.jumpToFamilyChat("家族广场跳转")
        }
    }

    /**
     * Shows the sign text, or the default string resource when the sign is empty. After the text
     * lays out, the more button is shown if it takes four or more lines.
     */
    private fun handleFamilySign(familySign: String, familyId: String) {
        if (familySign.isNoEmpty()) {
            familyPlazaSignTv.text = familySign
        } else {
            familyPlazaSignTv.text = AppUtils.getString(R.string.family_sign_default)
        }
        // Line count is known only after layout, so the check runs in a global-layout listener.
        // The listener removes itself on the first call, so the check happens once per bind. For
        // example, a sign that wraps to 5 lines makes familySignMore visible.
        familyPlazaSignTv?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (familyPlazaSignTv != null) {
                    familyPlazaSignTv.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    if (familyPlazaSignTv.lineCount >= 4) {
                        familySignMore.visibility = View.VISIBLE
                    }
                }
            }
        })
        familySignMore.setOnClickListener {
            // The sign dialog opens only when AppUtils.updateViewTime(1000) returns true, and it
            // receives the original familySign, not the default text.
            if (AppUtils.updateViewTime(1000)) {
                FamilyDialog().familySignDialog(requireActivity(), false, false, familySign, familyId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyPlazaRefreshEvent(event: FamilyPlazaRefreshEvent) {
        // Goes through the ten-second throttle in loadRecruitBonusReqTime.
        event.isRefresh.success {
            loadRecruitBonusReqTime()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDatingClickEvent(event: DatingClickEvent) {
        // Acts only when the fragment was opened with this source literal. It replays the entrance
        // animation and sends a throttled refresh.
        if (mSource == "娱乐首页") {
            playRecruitBonusAnim(true)
            loadRecruitBonusReqTime()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyPlazaTabClickEvent(event: FamilyPlazaTabClickEvent) {
        // Same as onDatingClickEvent, but only for clickType 1.
        if (event.clickType == 1 && mSource == "娱乐首页") {
            playRecruitBonusAnim(true)
            loadRecruitBonusReqTime()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyRecruitBonusRefreshEvent(event: FamilyRecruitBonusRefreshEvent) {
        // Bypasses the throttle and reloads the entrance right away.
        event.isRefresh.success {
            loadRecruitBonus()
        }
    }

    /**
     * Time in milliseconds of the last throttled request. The value 0 means no request has been
     * sent yet.
     */
    private var lastTime: Long = 0L
    /**
     * Sends at most one request per ten seconds. For example, with the first call at t=0 s, that
     * call loads; a call at t=6 s is skipped; a call at t=11 s loads and resets lastTime to 11 s.
     * Direct calls to loadRecruitBonus neither check nor update lastTime.
     */
    private fun loadRecruitBonusReqTime() {
        if (lastTime == 0L) {
            loadRecruitBonus()
            lastTime = System.currentTimeMillis()
        } else {
            if (System.currentTimeMillis() - lastTime >= 10 * 1000) {
                loadRecruitBonus()
                lastTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Looks up the entrance view before the request and updates it in the callback. The response
     * code is not checked, so any non-null data is cast to FamilyRecruitBonusEntranceRepo. A null
     * redPackageCount sets the label text to null.
     */
    private fun loadRecruitBonus() {
        val redView = findView<View>(R.id.familyRecruitBonusEntrance)
        homePresenter.getRedPackageRecruitInlet(object : CallBackAny {
            override fun onBack(code: Int, message: String?, data: Any?) {
                data?.let {
                    it as FamilyRecruitBonusEntranceRepo
                    redView?.visibility = if (it.showEntrance) View.VISIBLE else View.GONE
                    findView<TextView>(R.id.familyRecruitTv)?.text = it.redPackageCount?.let { "${it}个红包待领取" }
                }
            }
        })
    }

    /**
     * Builds the header background on a worker thread. An empty URL, or a getBitmap call that
     * throws, falls back to decoding the default mipmap resource and passing it to setGaussblur
     * with 25f. A URL that loads successfully goes through getBitmap with 20f.
     */
    private fun initGaoSiBg(familyUrl: String) {
        try {
            // Resources are read on the calling thread, so the worker does not call the fragment's
            // resources accessor, which throws once the fragment is detached.
            val res = resources
            Thread {
                var bitmap: Bitmap? = null
                if (TextUtils.isEmpty(familyUrl)) {
                    val initBgBitmap = res.openRawResource(R.mipmap.lljytcbl_iv_bg_rect_default).use { BitmapFactory.decodeStream(it) }
                    bitmap = headGaoSiBg?.setGaussblur(initBgBitmap, 25f)
                } else {
                    try {
                        bitmap = headGaoSiBg?.getBitmap(familyUrl, 20f)
                    } catch (e: Exception) {
                        val initBgBitmap = res.openRawResource(R.mipmap.lljytcbl_iv_bg_rect_default).use { BitmapFactory.decodeStream(it) }
                        bitmap = headGaoSiBg?.setGaussblur(initBgBitmap, 25f)
                    }
                }
                // The bitmap is posted to the UI thread only when it is non-null and
                // AppUtils.isPageFinish reports that the activity is not finishing, because views
                // must be changed on the main thread.
                bitmap?.let {
                    if (!AppUtils.isPageFinish(activity)) {
                        activity?.runOnUiThread {
                            headGaoSiBg?.setImageBitmap(bitmap)
                        }
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Tabs come from the cached home index's familyTabs. Each tab becomes a
     * FamilyPlazaListFragment built from its tabType and title. When that list is null or empty,
     * three fixed tabs are built instead, each with source mSource + "_" + its title.
     */
    private fun initTabView() {
        val tabInfo = CacheDataManager.getHomeTopIndex()?.familyTabs
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()
        if (!tabInfo.isNullOrEmpty()) {
            tabInfo.forEach { tab ->
                titles.add(tab.title)
                fragments.add(FamilyPlazaListFragment.newInstance(tab.tabType, mSource, tab.title))
            }
        } else {
            AppUtils.getString(R.string.family_plaza_title1).let {
                titles.add(it)
                var source = mSource + "_" + it
                fragments.add(FamilyPlazaRecommendFra(source, it))
            }
            AppUtils.getString(R.string.family_plaza_title2).let {
                titles.add(it)
                var source = mSource + "_" + it
                fragments.add(FamilyPlazaNewFra(source, it))
            }
            AppUtils.getString(R.string.family_plaza_title3).let {
                titles.add(it)
                var source = mSource + "_" + it
                fragments.add(FamilyPlazaWeekFra(source, it))
            }
        }
        val viewPager = findView<ViewPager2>(R.id.familyViewPager2)
        // The adapter returns the fragments built above by position, so titles and fragments must
        // stay the same length and in the same order.
        viewPager?.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        viewPager?.isUserInputEnabled = true
        // Setting the limit to the page count keeps every tab alive off-screen. For example, with
        // three fallback tabs the limit is 3, so switching tabs never recreates a page.
        viewPager?.offscreenPageLimit = fragments.size
        // The mediator styles position 0 as selected when it creates the tabs. From then on, the
        // listener below restyles tabs as the selection changes.
        TabLayoutMediator(findView<TabLayout>(R.id.familyTab)!!, viewPager!!, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            val state = position == 0
            tab.customView = CommonTabLayoutHelper.getTabCustomView(titles[position], state)
            onTabStatusChange(tab.customView, state)
        }).attach()
        findView<TabLayout>(R.id.familyTab)?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.customView, true)
                //神策自动埋点
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onTabStatusChange(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * When showTabIndicator is true, styling is handed to CommonTabLayoutHelper. When it is false,
     * the selected tab is bold in the dark color and the others are normal in gray. Tabs without a
     * custom view are ignored.
     */
    private fun onTabStatusChange(tabView: View?, isSelected: Boolean) {
        tabView?.let {
            val tvTitle = it.findViewById<TextView>(R.id.tvTabTitle)
            if (showTabIndicator) {
                CommonTabLayoutHelper.onTabStatusChange(tabView, isSelected, true)
            } else {
                if (isSelected) {
                    tvTitle.setTextColor(AppUtils.getColor(R.color.transparent_10_black))
                    tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    tvTitle.setTextColor(AppUtils.getColor(R.color.color_AEAEB2))
                    tvTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
    }

    private fun registerViewClick() {
        // The web page opens only after a non-empty rank URL has been loaded.
        familyRankIv?.setOnClickListener {
            familyRankUrl.isNoEmpty().success {
                AppUtils.jumpToMyWebPage(activity, familyRankUrl, "榜单", false)
            }
        }
    }

    private fun initData() {
    }

    private fun initUiView() {
        // The ConfigValue.isUi5TljyVivo() branch switches to a light header: a gray page
        // background, a separate top background, a hidden card, dark text, and dark or
        // vivo-specific icons. The other branch only tints the "more" icon white for the default
        // header.
        if (ConfigValue.isUi5TljyVivo()) {
            familyRankIv.setImageResource(R.mipmap.lljytcbl_family_rank_icon_new_vivo)
            familyPlazaBgParent?.setBackgroundColor(getColor(R.color.color_F2F2F7))
            userFamilyCardView?.gone()
            familyPlazaTopBgViVo?.visible()
            familyPlazaNameTv?.setTextColor(transparentBlack10)
            familyHomePrestigeNum?.setTextColor(transparentBlack10)
            familyHomePrestigeTitle?.setTextColor(transparentBlack10)
            familyHomePeopleNum?.setTextColor(transparentBlack10)
            familyHomePeopleTitle?.setTextColor(transparentBlack10)
            // DrawableCompat.setTint is applied to the drawable that AppUtils returns, before it
            // is set on familyHomeMore.
            AppUtils.getLocalDrawable(R.mipmap.lljytcbl_family_sign_more_icon)?.let { drawable ->
                DrawableCompat.setTint(drawable, getColor(R.color.color_4A4A4D))
                familyHomeMore?.setImageDrawable(drawable)
            }
            familyPlazaSignTv?.setTextColor(getColor(R.color.color_8E8E93))
            familySignMore?.setTextColor(getColor(R.color.color_8E8E93))
            familySignMore?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppUtils.getLocalDrawable(R.mipmap.lljytcbl_icon_hello_next),
                null
            )
            familyPlazaChat?.setCompoundDrawablesWithIntrinsicBounds(
                AppUtils.getLocalDrawable(R.mipmap.lljytcbl_per_family_message_vivo),
                null,
                null,
                null
            )
            // The corner radius is 13, passed as a plain number with no dp conversion here.
            familyPlazaChat?.delegate?.cornerRadius = 13
        } else {
            AppUtils.getLocalDrawable(R.mipmap.lljytcbl_family_sign_more_icon)?.let {
                DrawableCompat.setTint(it, getColor(R.color.white))
                familyHomeMore?.setImageDrawable(it)
            }
        }
    }


    /**
     * 加载广场列表top区域banner
     */
    private fun loadTopBannerView(isShowBanner: Boolean = false) {
        // Only the failed user-family path passes true. The default false hides the banner without
        // sending a request.
        if (!isShowBanner) {
            familyPlazaTopBanner?.gone()
            return
        }
        try {
            bannerListPre.requestBannerFamilyPlazaTop(object : CallBackAny {
                override fun onBack(code: Int, message: String?, data: Any?) {
                    data?.let { value ->
                        val list = value as MutableList<*>
                        if (list.size <= 0) {
                            familyPlazaTopBanner?.gone()
                            return@let
                        }
                        familyPlazaTopBanner?.visible()
                        topBannerView = familyPlazaTopBanner?.findViewById(R.id.home_banner)
                        var lp = topBannerView?.layoutParams
                        // The banner height is fixed at 130 dp, converted to pixels.
                        lp?.height = AppUtils.dip2px(130f)
                        topBannerView?.layoutParams = lp
                        val drawable = MyDrawableIndicator(
                            KBaseAgent.application.applicationContext,
                            R.mipmap.lljytcbl_banner_normal,
                            R.mipmap.lljytcbl_banner_selected
                        )
                        val adapter = HomeBannerAdapter(list, 7)
                        topBannerView?.setIndicator(drawable)
                        topBannerView?.isAutoLoop(true)
                        topBannerView?.setCurrentItem(0)
                        // The banner corner radius is 9 dp, converted to pixels.
                        topBannerView?.setBannerRound(AppUtils.dip2px(9f).toFloat())
                        topBannerView?.setIndicatorGravity(2)
                        if (null != topBannerView) {
                            topBannerView?.setAdapter(adapter)
                        }
                        topBannerView?.start()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The recommend info is converted to JSON with Gson so it can be stored in the Bundle. A
         * null value leaves out the "familyRecommendInfo" key, which makes the fragment request
         * the guide itself.
         */
        fun newInstance(recommendInfo: FamilyGuideRepo?, showTabIndicator: Boolean, source: String): FamilyPlazaFragment {
            val fragment = FamilyPlazaFragment()
            val args = Bundle()
            args.putString("open_source", source)
            recommendInfo?.let {
                args.putString("familyRecommendInfo", Gson().toJson(it))
            }
            args.putBoolean("show_TabIndicator", showTabIndicator)
            fragment.arguments = args
            return fragment
        }
    }
}
