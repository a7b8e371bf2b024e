/*
 * Runs the app's main tabbed screen: a ViewPager2 of home fragments with a bottom menu built by
 * BelvetiaHomePageManager2, an animated avatar on the chat tab, and a banner that scrolls across
 * the screen. onCreate resets shared flags, starts a long series of app-wide helpers and
 * presenters, then inflates the layout, calls useEventBus and builds the pager through initView.
 * onResume caches the instance again and calls initView again; the pager is built only once. Most
 * behaviour arrives through the main-thread @Subscribe handlers, each passing its event to a
 * presenter, helper or navigation utility. Helpers are started and stopped in pairs: the banner
 * queue plays on resume and stops on pause, and presenters are torn down in onDestroy.
 */
package com.jaltavel.mjy.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.sensorsdata.analytics.android.autotrack.aop.AppAopHelper
import com.tencent.imsdk.conversation.IMAgent
import com.tencent.imsdk.conversation.IMConversation
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.dialog.BelvetiaUploadAvatarTipDialogDialog
import com.jaltavel.mjy.manager.BelvetiaIMLoginManager
import com.jaltavel.mjy.manager.BelvetiaBindPhoneHelper
import com.jaltavel.mjy.manager.BelvetiaDailySignHelper
import com.jaltavel.mjy.manager.BelvetiaDeepLinkHelper
import com.jaltavel.mjy.manager.BelvetiaHeartAppHelper
import com.jaltavel.mjy.manager.BelvetiaHomeDialogData
import com.jaltavel.mjy.manager.BelvetiaHomePageEventHelper
import com.jaltavel.mjy.manager.BelvetiaHomePageManager2
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaTodayFateManager
import com.jaltavel.mjy.manager.BelvetiaUnReadConversationHelper
import com.jaltavel.mjy.manager.BelvetiaWxAgent
import com.jaltavel.mjy.manager.BelvetiaYuanFenGirlNew
import com.jaltavel.mjy.manager.IMMsgFloat
import com.jaltavel.mjy.manager.PayManager
import com.jaltavel.mjy.ui.family.BelvetiaFamilyHomePresenter
import com.jaltavel.mjy.ui.fragment.BelvetiaDynamicFragment
import com.jaltavel.mjy.ui.fragment.dating.HomeDatingFragment as BelvetiaHomeDatingFra
import com.jaltavel.mjy.wellchosen.HomeFraWellChosen

import belvetia.im.sdk.init.BelvetiaIMNAgent
import belvetia.feature.fate.fragment.BelvetiaFateHomeListFragment
import belvetia.app.data.bean.FloatScreenInfo
import belvetia.common.lib.dialog.BelvetiaRechargeFirstWebDialog
import belvetia.feature.chatroom.event.BelvetiaChatRoomRestartEvent
import belvetia.cefbcbde.aaaedbed.router.ChatRoomPinsRouter

import talnobex.com.zysj.mjy.data.CacheData as FCacheData
import talnobex.com.zysj.mjy.data.BelvetiaHomeFraParentData
import talnobex.com.zysj.mjy.data.BelvetiaTvWallHelper
import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.event.BelvetiaNotifyCloseHome
import talnobex.com.zysj.mjy.event.BelvetiaTimeEvent
import talnobex.com.zysj.mjy.event.DongchecallRoom
import talnobex.com.zysj.mjy.event.DongchepaixuSetEve
import talnobex.com.zysj.mjy.event.LogReportEvent
import talnobex.com.zysj.mjy.function.entertainment.BelvetiaEntertainmentHelper
import talnobex.com.zysj.mjy.function.entertainment.chat_room_remind.BelvetiaEntertainChatRoomRemindHelper
import talnobex.com.zysj.mjy.function.video.BelvetiaVideoChatHelper
import talnobex.com.zysj.mjy.imlib.call.CallAgent
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaEditMyInfoPresenter
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaGuideDialogPre
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaOnlineServiceInfoPre
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaUpdateUserSettingPre
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaCashRedPackageHelper
import talnobex.com.zysj.mjy.utils.BelvetiaHomeInitHelper
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaMyLocationManager
import talnobex.com.zysj.mjy.utils.BelvetiaNetUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaShareUtils
import talnobex.com.zysj.mjy.utils.BelvetiaSystemJumpPageUtil
import talnobex.com.zysj.mjy.utils.BelvetiaTimerUtils
import talnobex.com.zysj.mjy.utils.BelvetiaUmTrackUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadIconHelper
import talnobex.com.zysj.mjy.utils.log.BelvetiaXLogManager
import talnobex.com.zysj.mjy.web.BelvetiaHtmlTaskDialogWeb
import talnobex.belvetia.chat.conversation.viewmodel.BelvetiaConversationViewModel
import talnobex.belvetia.page.nav.utils.BelvetiaFragTag
import talnobex.belvetia.app.core.em.BelvetiaAppUiType
import talnobex.belvetia.app.common.em.BelvetiaFloatScreenTypeEnum
import talnobex.belvetia.app.common.event.BelvetiaBottomTabEvent
import talnobex.belvetia.common.lib.event.BelvetiaChatPageEventRes
import talnobex.belvetia.app.common.event.BelvetiaErrorCodeEvent
import talnobex.belvetia.app.common.event.BelvetiaEventFraChange
import talnobex.belvetia.common.lib.event.BelvetiaEventHtmlTask
import talnobex.belvetia.app.common.event.BelvetiaEventInitTask
import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting
import talnobex.belvetia.app.common.event.BelvetiaEventReciprocal
import talnobex.belvetia.social.app.event.BelvetiaQuickCallEvent
import talnobex.belvetia.app.common.event.BelvetiaTotalUnreadCountEvent
import talnobex.belvetia.base.common.event.BelvetiaVideoPageEventRes
import talnobex.belvetia.app.common.event.EventBannerJumpPage
import talnobex.belvetia.app.common.event.EventCallVideoBackFront
import talnobex.belvetia.app.common.event.EventConnectIm
import talnobex.belvetia.app.common.event.EventRechargeCenterBack
import belvetia.bdfbdbsx.eeddeddj.dialog.BelvetiaNewcomerGiftPackDialog
import talnobex.belvetia.app.common.event.EventDeepLinkInfo
import talnobex.belvetia.app.common.event.EventInitUnReadConversation
import talnobex.belvetia.app.common.event.EventJumpChatRoomList
import talnobex.belvetia.app.common.event.EventRequestHtmlInfo
import talnobex.belvetia.app.common.event.EventShareInfo
import talnobex.belvetia.app.common.event.EventStartActivity
import talnobex.belvetia.app.common.event.EventTabTaskState
import talnobex.belvetia.app.common.event.EventTaskGuideEntrance
import talnobex.belvetia.app.common.event.EventUpdateMineUserInfo
import talnobex.belvetia.app.common.event.EventUploadIconDialog
import talnobex.belvetia.app.common.event.EventWxTransferAccount
import talnobex.belvetia.app.common.event.FamilyInviteEvent
import talnobex.belvetia.app.common.event.FirstRechargeEvent
import talnobex.belvetia.app.common.event.JoinFamilyEvent1v1
import talnobex.belvetia.app.common.event.PageEvent
import talnobex.belvetia.app.common.event.SetPriceBackEvent
import talnobex.belvetia.app.common.event.ShowGuideDialogEvent
import talnobex.belvetia.app.common.event.SystemJumpToPageEvent
import talnobex.belvetia.app.common.event.UpdateCustomerUnReadMineEvent
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.BelvetiaEventFloatScreenFull
import talnobex.belvetia.lib.common.eventbus.BelvetiaEventRechargeSend
import talnobex.belvetia.bfbcdeba.deaabaab.eventbus.EventFloatScreen
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.invisible
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.base.manager.BelvetiaChatResourceLoader
import talnobex.belvetia.chat.base.manager.BelvetiaFloatScreenFullPlayHelper
import talnobex.belvetia.chat.base.manager.BelvetiaHomePageFloatScreenHelper
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaEntrancePresenter
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaRichTextUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import talnobex.belvetia.chat.app.utils.SpUtils2
import talnobex.belvetia.cacdbada.bcfbbcda.utils.ActivityUtils
import belvetia.badabcfd.dbbfecad.base.appViewModels
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.ThreadMode

/**
 * Main page activity. It subscribes to EventBus and caches itself in BelvetiaZyBaseAgent and
 * HomePageData on both create and resume, so those always point at the latest instance.
 */
class HomePage : BasePage(), ComponentCallbacks, BelvetiaHomePageView {
    private val TAG = "HomePage_"
    /**
     * Its unreadCountFlow is collected by observeUnReadCount for as long as lifecycleScope lives.
     */
    private val conversationViewModel by appViewModels { BelvetiaConversationViewModel() }
    /**
     * Created in onCreate before the first initView call. initView reaches it through ?. calls, so
     * if it were still null there, the pager would be marked as built without a bottom menu and
     * would never be retried.
     */
    var pageManager: BelvetiaHomePageManager2? = null
    /**
     * Doubles as the "pager already built" flag in initView; once set, later initView calls only
     * rebind the sort-overlay click listeners.
     */
    private var viewPager2: ViewPager2? = null
    /**
     * Time of the last back press that was accepted, used for the 500 ms debounce in
     * onBackPressed. Starting at 0 means the first press is always accepted.
     */
    private var clickTime: Long = 0
    /**
     * Lazy, so tvWallHelper, homeInitHelper and cashRedPackageHelper are all built around this
     * same presenter instance.
     */
    val presenter by lazy { BelvetiaHomePagePresenter(this) }
    private val entrancePresenter by lazy { BelvetiaEntrancePresenter() }
    val tvWallHelper by lazy { BelvetiaTvWallHelper(presenter) }
    val homeInitHelper by lazy { BelvetiaHomeInitHelper(presenter) }
    private val updateUserSettingPre: BelvetiaUpdateUserSettingPre? by lazy { BelvetiaUpdateUserSettingPre() }
    val rechargeWebHelper: BelvetiaRechargeFirstWebDialog? by lazy { BelvetiaRechargeFirstWebDialog() }
    val htmlTaskHelper by lazy { BelvetiaHtmlTaskDialogWeb() }
    val floatScreenHelper by lazy { BelvetiaHomePageFloatScreenHelper() }
    val floatMessageHelper by lazy { IMMsgFloat() }
    val quickHelloGirl by lazy { BelvetiaYuanFenGirlNew() }
    val dailySignHelper by lazy { BelvetiaDailySignHelper() }
    val familyPresenter by lazy { BelvetiaFamilyHomePresenter() }
    private val onlineServiceInfoPre by lazy { BelvetiaOnlineServiceInfoPre() }
    val cashRedPackageHelper by lazy { BelvetiaCashRedPackageHelper(presenter) }
    val guideDialogPre by lazy { BelvetiaGuideDialogPre() }
    /**
     * Posts its work on the shared BelvetiaZyBaseAgent.HANDLER. onResume cancels any pending task,
     * and EventInitUnReadConversation starts a new lookup.
     */
    private val unReadConversationHelper by lazy {
        BelvetiaUnReadConversationHelper(BelvetiaZyBaseAgent.HANDLER)
    }
    val editPresenter by lazy { BelvetiaEditMyInfoPresenter() }
    val heartAppHelper by lazy { BelvetiaHeartAppHelper() }
    private val deepLinkHelper by lazy { BelvetiaDeepLinkHelper() }
    /**
     * Because this is lazy, BelvetiaZyBaseAgent.activity is read on first use, which is the first
     * onPause. It must not be null at that point or this throws.
     */
    val entertainBubbleHelper by lazy { BelvetiaEntertainChatRoomRemindHelper() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPriceBackEvent(event: SetPriceBackEvent) {
        if (event.isRefresh) {
            htmlTaskHelper.setPriceBackEvent()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverFragmentChangEvent(fragmentChangEvent: BelvetiaEventFraChange) {
        val fraTagList = fragmentChangEvent.fraTagList
        if (fraTagList.size > 0) {
            val homePage = fraTagList[0]
            BelvetiaLogUtil.d(TAG, "当前的语娱乐页面信息：homePage:$homePage")
            // Position of the fragment being checked, which is taken to be its page index in the
            // ViewPager2.
            var index = 0
            val fragmentList = HomePageData.getFragmentList()
            if (fragmentList.size > 0) {
                // 页面不是已知类型时沿用上一个页面的标签
                var currentTag: BelvetiaFragTag? = null
                for (o in fragmentList) {
                    when (o) {
                        is BelvetiaFateHomeListFragment -> {
                            currentTag = o.farTag
                            BelvetiaLogUtil.d(
                                TAG,
                                "当前的语娱乐页面信息：homePage 1:$currentTag"
                            )
                        }
                        is BelvetiaDynamicFragment -> {
                            currentTag = o.farTag
                            BelvetiaLogUtil.d(
                                TAG,
                                "当前的语娱乐页面信息：homePage 2:$currentTag"
                            )
                        }
                        is BelvetiaHomeDatingFra -> {
                            currentTag = o.farTag
                            BelvetiaLogUtil.d(
                                TAG,
                                "当前的语娱乐页面信息：homePage 3:$currentTag"
                            )
                        }
                    }

                    if (homePage == currentTag) {
                        BelvetiaLogUtil.d(
                            TAG,
                            "当前的语娱乐页面信息：homePage currentTag:$currentTag"
                        )
                        // This local looks the pager up again and hides the viewPager2 field.
                        val viewPager2 =
                            findViewById<ViewPager2>(R.id.homePageViewPager2)
                        viewPager2.setCurrentItem(index, false)
                        // The matched tag is removed first, so receiverFragmentChangEvent2 only
                        // sees the tags that are still pending.
                        fraTagList.removeAt(0)
                        val tabList = pageManager?.tabList
                        if (tabList != null && tabList.size > 0) {
                            // tabList maps a bottom-menu key to a page index. Every key whose
                            // value equals the matched index is started, not only the first such
                            // key.
                            for ((key, value) in tabList) {
                                if (value == index) {
                                    pageManager?.startBottomHomePage(key)
                                }
                            }
                        }
                        // 剩余的标签继续交给后续页面处理
                        if (fraTagList.size > 0) {
                            lifecycleScope.launch {
                                receiverFragmentChangEvent2(fraTagList)
                            }
                        }
                        // Stops at the first matching fragment. If no fragment matches, the pager,
                        // the tag list and the tabs all stay unchanged.
                        return
                    }
                    index++

                }
            }
        }
    }

    fun resetRoom(){
        presenter.restCallRoom()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here. The global flags and tab counters are reset, and the instance is
        // cached, before the helpers start. The layout is inflated only after the IM and payment
        // setup, and hideTopMargin and initView come after it because they call findViewById.
        super.onCreate(savedInstanceState)
        BelvetiaCacheData3.isShowDailyHello = false
        BelvetiaEntertainmentHelper.setShowEntertainment(false)
        Constants.clickDynamicTabCount = 0
        Constants.clickMessageTabCount = 0
        Constants.clickMineTabCount = 0
        BelvetiaZyBaseAgent.cacheHomePage(this)
        PayManager.onCreate()
        //主页面初始化的一些处理
        homeInitHelper.init()
        cashRedPackageHelper.init()
        CallAgent.prepareInit()
        // the IM connection: logs in with the cached sig, then CallAgent.init
        BelvetiaIMLoginManager.init()
        BelvetiaChatResourceLoader.init()
        // Clearing the live state means onRestart will not relaunch LiveActivity because of a
        // value left over from an earlier session.
        CacheData.isLive = 0
        setContentView(R.layout.lljytcbl_home_page_layout)
        hideTopMargin()
        useEventBus()
        FCacheData.whoLookMecontent = ""
        HomePageData.cacheHomePage(this)
        pageManager = BelvetiaHomePageManager2()
        // Must run before initView, which uses the manager to add the bottom menu and the
        // fragments to the pager.
        pageManager!!.init(this)
        initView()
        BelvetiaHomeDialogData.showingDialog = false
        FCacheData.activityQiXiShow = false
        BelvetiaUmTrackUtil.onProfileSignIn()
        BelvetiaXLogManager.loadLogFileUpload(0, true)
        SpUtils2.putBoolean(BelvetiaSpKey.KEY_LOGIN_STATE, true)
        // The event handlers call eventHelper through ?., so chat and video page events are
        // ignored while it is still null.
        eventHelper = BelvetiaHomePageEventHelper()
        BelvetiaNetUtil.init()
        BelvetiaCacheData3.isShowVerifyDialog = false
        // Only the first call to the lazy presenter inside onCreate; the helpers above already
        // hold the same instance.
        presenter.singleRequest()
        updateUserSettingPre?.reportLocation(this)
        htmlTaskHelper.initWebView()
        familyPresenter?.familyGuideInvite(familyPresenter)
        onlineServiceInfoPre.getOnlineServiceInfo()
        guideDialogPre.getFamilyId()
        BelvetiaYiDunHelper.initVideoCall()
        BelvetiaYiDunHelper.initVideoAnswer()
        SpUtils2.getBoolean(BelvetiaSpKey.KEY_FAMILY_CAR)
        SpUtils2.getBoolean(BelvetiaSpKey.KEY_FAMILY_GIFT)
        // Handles a notification tap that launched the activity; taps that arrive while it is
        // already running come through onNewIntent.
        startChatPageByNotify(intent)
        observeUnReadCount()
        // Registers the timer key that onTimeEvent reads on each BelvetiaTimeEvent.
        startUserHeart()
        BelvetiaBindPhoneHelper.checkAndShow(this)
    }

    override fun onStart() {
        super.onStart()
    }


    private var eventHelper: BelvetiaHomePageEventHelper? = null

    override fun onResume() {
        super.onResume()
        // The activity is cached again on every resume, so the shared holders point at the
        // instance that is currently in front.
        BelvetiaZyBaseAgent.cacheHomePage(this)
        PayManager.onResume()
        HomePageData.cacheHomePage(this)
        // After the first build this only reattaches the sort-overlay listeners.
        initView()
        pageManager?.updateDateOnResume(this)
        // onPause left isStop set to true, and the cancelled banner animation cleared hasPlay.
        // Both are reset here so that play() can start the queue again.
        floatScreenHelper.hasPlay.set(false)
        floatScreenHelper.isStop.set(false)
        floatScreenHelper.play()
        AppUtil.parseSystem()
        tvWallHelper.onResume()
        eventHelper?.onResume()
        BelvetiaFloatScreenFullPlayHelper.registerActivityFloatScreenHandler(this, BelvetiaFloatScreenTypeEnum.ALL)
        unReadConversationHelper.cancelTask()
        checkLocation()
        handleDeepLink()
    }

    private fun handleDeepLink() {
        BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLink homePage 1")
        if (deepLinkHelper.hasDeepLink()) {
            BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLink homePage 2")
            // Runs only while the activity is resumed and waits one second before handling the
            // link. It is called from both onResume and EventDeepLinkInfo, and each call that
            // finds a pending link starts its own coroutine.
            lifecycleScope.launchWhenResumed {
                BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLink homePage 3")
                delay(1000)
                BelvetiaLogUtil.printLuYuJian("XXX", "handleDeepLink homePage 4")
                deepLinkHelper.handleDeepLink()
            }
        }
    }

    // 用户从系统设置打开定位服务返回后上报位置
    private fun checkLocation() {
        // The flag is cleared before anything else, so a return from settings causes at most one
        // upload.
        if (Constants.isClickOpenLocationService) {
            Constants.isClickOpenLocationService = false
            // When isShieldGaoDeMap is true, the location stored by BelvetiaMyLocationManager is
            // used. It is uploaded only when it holds exactly two values, passed in stored order
            // with the literal address "null". Otherwise the location is fetched asynchronously
            // and uploaded only if errorCode is 0.
            if (BelvetiaConfigValue.isShieldGaoDeMap()) {
                val location = BelvetiaMyLocationManager().locations
                if (location != null && location.size == 2) {
                    presenter.startUploadLocation(
                        location[0],
                        location[1],
                        "null",
                        0
                    )
                }
            } else {
                presenter.getLocation { location ->
                    if (location != null) {
                        if (location.errorCode == 0) {
                            presenter.startUploadLocation(
                                location.longitude,
                                location.latitude,
                                location.address,
                                0
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the scrolling screen each time the activity is no longer visible.
        pageManager?.hideScrollScreen(this)
    }

    override fun onRestart() {
        super.onRestart()
        // A live state of 1 or 2 sends the user straight back to LiveActivity when they return to
        // this page; 0, which onCreate sets, does not.
        if (CacheData.isLive == 1 || CacheData.isLive == 2) {
            startActivity(Intent(this, LiveActivity::class.java))
        }
    }

    override fun onPause() {
        super.onPause()
        // isStop is set before the animation is cancelled. The cancel listener only clears hasPlay
        // and does not call play(), so no further banners start until onResume.
        floatScreenHelper.isStop.set(true)
        floatScreenAnimIn?.cancel()
        BelvetiaFloatScreenFullPlayHelper.unRegisterActivityFloatScreenHandler()
        // Also called in onDestroy, so release runs on every pause and again at destroy.
        BelvetiaTodayFateManager.release()
        val fragmentList = BelvetiaHomeFraParentData.getFragmentList()
        if (fragmentList != null && fragmentList.size > 0) {
            for (fragment in fragmentList) {
                // Calls onPause on the first HomeFraWellChosen in the shared fragment list
                // directly, in addition to the system's own fragment lifecycle, and stops after
                // that one.
                if (fragment is HomeFraWellChosen) {
                    fragment.onPause()
                    break
                }
            }
        }
        entertainBubbleHelper.hideFamilyTipBubble()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        startChatPageByNotify(intent)
    }

    /**
     * Opens a chat only for notification intents that carry a numeric, non-zero chatUserId. A
     * missing value, a value such as "abc" (toLongOrNull gives null, so 0) or "0" returns early. A
     * non-empty chatGroupId takes the coroutine path; otherwise a one-to-one chat opens with the
     * original string id.
     */
    private fun startChatPageByNotify(intent: Intent?) {
        if (intent == null) {
            return
        }
        val fromNotify = AppUtils.isFromNotify(intent)
        if (!fromNotify) {
            return
        }
        val chatUserId = intent.getStringExtra("chatUserId")
        val userId: Long =
            chatUserId?.toLongOrNull() ?: 0L
        if (userId == 0L) {
            return
        }
        val chatGroupId = intent.getStringExtra("chatGroupId")
        val userName = intent.getStringExtra("chatUserName")
        if (!chatGroupId.isNullOrEmpty()){
            lifecycleScope.launch {
                startChatPageByNotifyCoroutine(chatGroupId)
            }
            return
        }
        BelvetiaIMNAgent.startChatActivity(this, chatUserId, userName, null, "通知栏")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeHomeByNotify(closeHome: BelvetiaNotifyCloseHome?) {
        try {
            // Finishes this page when any BelvetiaNotifyCloseHome arrives, whatever the event
            // contains.
            finish()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        tvWallHelper.release()
        entrancePresenter.onDestroy()
        presenter.onDestroy()
        PayManager.onDestroy()
        pageManager?.onDestroy(this, viewPager2)
        // The notify callback runs only when the page was opened from a notification. The flag is
        // then cleared so the next instance starts with it false; the finish callback runs on
        // every destroy.
        if (Constants.openHomeByNotify1) {
            HomePageData.getNotifyCallback()?.callback()
        }
        Constants.openHomeByNotify1 = false
        HomePageData.getFinishHomePageCallback()?.callback()
        quickHelloGirl.onDestroy()
        BelvetiaTodayFateManager.release()
        updateUserSettingPre?.onDestroy()
        familyPresenter?.onDestroy()
        onlineServiceInfoPre.onDestroy()
        guideDialogPre.onDestroy()
        editPresenter.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogReport(reportEvent: LogReportEvent) {
        // Uploads the log for the day given in the event; onCreate uploads with day 0 and true.
        BelvetiaXLogManager.loadLogFileUpload(reportEvent.day, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recharge(event: BelvetiaEventRechargeSend) {
        presenter.recharge(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeCenterBack(event: EventRechargeCenterBack) {
        // The newcomer gift-pack dialog is shown only when the returning recharge page supplied
        // goods data.
        event.newcomerGiftPackGoodsRes?.let {
            BelvetiaNewcomerGiftPackDialog.newInstance(it, "RechargeActivity").show(supportFragmentManager, "BelvetiaNewcomerGiftPackDialog")
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNoticeStatus(onResult1v1CallRoom: DongchecallRoom?) {
        // The event's content is ignored; any DongchecallRoom only triggers the recharge reminder.
        pageManager?.rechargeRemind(this)
    }

    override fun onBackPressed() {
        // 500ms 内的重复返回不处理
        if (System.currentTimeMillis() - clickTime > 500) {
            clickTime = System.currentTimeMillis()
            // retentionUser decides whether to run this exit block. When it does, logging is
            // closed, cached home data is recycled and the IM session is logged out before
            // System.exit ends the whole process.
            pageManager?.retentionUser(this) {
                BelvetiaXLogManager.closeXLog()
                HomePageData.recycle()
                AppAopHelper.onAppExit()
                BelvetiaIMNAgent.loginOut()
                IMAgent.recycle()
                System.exit(0)
            }
        }
    }

    override fun requestGiftList(pageEvent: PageEvent) {}

    private fun initView() {
        if (viewPager2 == null) {
            // Set only when the pager is first built, not on later resumes.
            FCacheData.sortType = 1
            viewPager2 = findViewById(R.id.homePageViewPager2)
            if (viewPager2 == null) {
                // If the layout has no pager yet, the method returns before binding any listeners
                // and viewPager2 stays null, so the next onResume tries again.
                return
            }
            pageManager?.initBottomMenuButton(this, viewPager2)
            pageManager?.addFragmentList(this, viewPager2)
            viewPager2?.registerOnPageChangeCallback(homePageInitView1())
        }
        // Tapping the overlay background only dismisses it, while the set button also posts
        // DongchepaixuSetEve(1). Both clear firstsortState, and each call replaces the listeners
        // set before.
        findViewById<RelativeLayout>(R.id.chat_paixu_bg).setOnClickListener {
            findViewById<RelativeLayout>(R.id.chat_paixu_bg).visibility = View.GONE
            FCacheData.firstsortState = false
        }
        findViewById<TextView>(R.id.chat_paixu_set).setOnClickListener {
            findViewById<RelativeLayout>(R.id.chat_paixu_bg).visibility = View.GONE
            FCacheData.firstsortState = false
            EventBus.getDefault().post(DongchepaixuSetEve(1))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveChatPageEvent(chatPageEvent: BelvetiaChatPageEventRes?) {
        eventHelper?.receiveChatPageEvent(chatPageEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveVideoPageEvent(videoPageEvent: BelvetiaVideoPageEventRes?) {
        eventHelper?.receiveVideoPageEvent(videoPageEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveQuickCallEvent(msg: BelvetiaQuickCallEvent) {
        // Opens the call screen with the event's price, user and order fields, plus fixed values
        // for the remaining parameters.
        BelvetiaMFGT.gotoCallActivity(this, "速配接听",
            msg.price.toString(),
            msg.userIcon,
            msg.userName,
            msg.userId,
            4,
            30L,
            1,
            msg.orderId
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveJumpBottomTab(msg: BelvetiaBottomTabEvent) {
        // The chosen tab index is stored globally before the manager switches to that tab.
        Constants.clickBottomIndex = msg.tabIndex
        pageManager?.startBottomHomePage(msg.tabIndex)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverErrorCode(event: BelvetiaErrorCodeEvent) {
        // Errors are shown against whichever activity BelvetiaZyBaseAgent currently holds, not
        // necessarily this one.
        BelvetiaSettingUtil.errorCode(event.code, BelvetiaZyBaseAgent.getActivity(), event.msg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun initTaskEvent(event: BelvetiaEventInitTask) {
        presenter.initTask(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveHtmlTask(event: BelvetiaEventHtmlTask) {
        htmlTaskHelper.show(event.data, event.url)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePriceSuccess(event: BelvetiaEventPriceSetting) {
        // Only setting type 4 tells the task web dialog that the adjustment succeeded; other types
        // are ignored.
        if (event.type == 4) {
            htmlTaskHelper.adjustSuccess()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeEvent(event: BelvetiaTimeEvent) {
        // The key must match the one registered in startUserHeart; the step stored for it is
        // passed to the app-start upload.
        val step = BelvetiaTimerUtils.getTimerStep("event_key_conversation_refresh")
        heartAppHelper.uploadStartApp(step)
    }

    private var showTime = 0L
    private var showTimeInterval = 0L
    private var chatIconTask: Runnable? = null
    private var chatIconView: ImageView? = null
    private var chatIconView2: ImageView? = null
    private var chatTabBgIcon: View? = null
    private var fadeAnimIn: ObjectAnimator? = null
    private var fadeAnimIOut: ObjectAnimator? = null
    private var animSet: AnimatorSet? = null
    private var chatIcnConversation: IMConversation? = null
    private var showUserIconUrl: String = ""
    private var showUserIconUrl2: String = ""
    private var chatIconWidth = 0f
    /**
     * Shows the latest sender's avatar on the fourth bottom tab. Calls less than 2 s after the
     * last accepted one are dropped, and showTime moves only on accepted calls. Example: calls at
     * 10000 and 11500 ms keep only the first, and a call at 12100 ms is accepted (2100 ms). The
     * work is posted to the shared handler.
     */
    override fun showChatTabIcon(conversation: IMConversation) {
        // 两次展示间隔不足 2 秒时忽略
        if (showTime != 0L) {
            showTimeInterval = System.currentTimeMillis() - showTime
            if (showTimeInterval < 2 * 1000) return
        }
        chatIcnConversation = conversation
        showTime = System.currentTimeMillis()
        if (chatIconTask == null) {
            // Built once and posted again on each accepted call. It reads chatIcnConversation when
            // it runs, so it uses the newest stored conversation.
            chatIconTask = Runnable {
                if (chatIconView == null) {
                    // Child 3 of the bottom menu, the fourth tab, holds the two overlapping avatar
                    // views and the tab background.
                    chatIconView = findViewById<LinearLayout>(R.id.homePageBottomMenuParent)
                        .getChildAt(3).findViewById(R.id.homePageBottomIcon)
                }
                if (chatIconView2 == null) {
                    chatIconView2 = findViewById<LinearLayout>(R.id.homePageBottomMenuParent)
                        .getChildAt(3).findViewById(R.id.homePageBottomIcon2)
                }
                if (chatTabBgIcon == null) {
                    chatTabBgIcon = findViewById<LinearLayout>(R.id.homePageBottomMenuParent)
                        .getChildAt(3).findViewById(R.id.homePageBottomMenuBg)
                }
                chatIconView?.visibility = View.VISIBLE
                chatIconView2?.visibility = View.VISIBLE
                val conversation = chatIcnConversation
                if (conversation != null) {
                    showUserIconUrl = conversation.c2cFaceUrl!!
                    // An empty face URL falls back to the default icon, so Glide always gets a
                    // URL.
                    if (showUserIconUrl.isEmpty()) {
                        showUserIconUrl = AppInit.getDefaultIcon()
                    }
                    // showUserIconUrl2 holds the avatar shown last time. On the first show there
                    // is none, so both views start with the current avatar.
                    if (showUserIconUrl2.isEmpty()) {
                        showUserIconUrl2 = showUserIconUrl
                    }
                    if (chatIconWidth == 0f) chatIconWidth =
                        AppUtils.dip2pxFloat(24f)
                    if (fadeAnimIn == null) {
                        // Four evenly spaced keyframes over 3 s. The view slides from 24 dp to 0
                        // by the 1 s mark and then stays still for the last 2 s.
                        fadeAnimIn = ObjectAnimator.ofFloat(
                            chatIconView!!, "translationX",
                            chatIconWidth, 0f, 0f, 0f
                        )
                        fadeAnimIn?.duration = 3000
                    }
                    if (fadeAnimIOut == null) {
                        // The view showing the previous avatar fades out over 1 s, while the new
                        // avatar slides in underneath.
                        fadeAnimIOut = ObjectAnimator.ofFloat(chatIconView2!!, "alpha", 1f, 0f)
                        fadeAnimIOut?.duration = 1000
                    }
                    // The animators are created once, bound to the views found on the first run,
                    // and reused. The set is cancelled before it replays so that a running cycle
                    // restarts cleanly.
                    if (animSet == null) animSet = AnimatorSet()
                    animSet?.cancel()
                    animSet?.playTogether(fadeAnimIOut, fadeAnimIn)
                    animSet?.start()
                    chatTabBgIcon?.invisible()
                    GlideUtilNew.loadCircle(chatIconView2, showUserIconUrl2)
                    GlideUtilNew.loadCircle(chatIconView, showUserIconUrl)
                    // The current URL becomes the "previous" avatar that the fading view will show
                    // next time.
                    showUserIconUrl2 = showUserIconUrl
                }
            }
        }
        BelvetiaZyBaseAgent.HANDLER.post(chatIconTask!!)
    }

    override fun hideChatTabIcon() {
        // Looks the views up the same way as showChatTabIcon, because this may be called before
        // any icon has been shown.
        if (chatIconView == null) {
            chatIconView = findViewById<LinearLayout>(R.id.homePageBottomMenuParent)
                .getChildAt(3).findViewById(R.id.homePageBottomIcon)
        }
        if (chatIconView2 == null) {
            chatIconView2 = findViewById<LinearLayout>(R.id.homePageBottomMenuParent)
                .getChildAt(3).findViewById(R.id.homePageBottomIcon2)
        }
        if (chatTabBgIcon == null) {
            chatTabBgIcon = findViewById<LinearLayout>(R.id.homePageBottomMenuParent).getChildAt(3)
                .findViewById(R.id.homePageBottomMenuBg)
        }
        chatIconView?.visibility = View.GONE
        chatIconView2?.visibility = View.GONE
        // Hiding the avatars brings back the normal tab background that the show call made
        // invisible.
        chatTabBgIcon?.visible()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEventFloat(msg: EventFloatScreen) {
        showFloatScreen(msg.floatInfo)
    }

    private var floatScreenAniListener: Animator.AnimatorListener? = null
    private var floatScreenAnimIn: ObjectAnimator? = null
    private var floatScreenOutSw: Float = 0f
    private var floatScreenOutScreenW: Float = 0f
    /**
     * Plays one banner and, when it ends, asks floatScreenHelper for the next one. Widths are
     * measured once: the banner is 344 dp wide and the screen width is in pixels. The banner moves
     * from translationX equal to the screen width to minus its own width over 10 s, so it enters
     * at the right edge and leaves completely on the left.
     */
    override fun showFloatScreen(floatInfo: FloatScreenInfo) {
        if (floatScreenOutSw == 0f) {
            floatScreenOutSw = AppUtils.int2Float(AppUtils.dip2px(344f))
        }
        if (floatScreenOutScreenW == 0f) {
            floatScreenOutScreenW = AppUtils.int2Float(AppUtils.getWidthPx(this))
        }
        if (floatScreenAniListener == null) {
            floatScreenAniListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // On a normal finish the banner is hidden, hasPlay is cleared and play() is
                // called, which keeps the queue going; a cancel only clears hasPlay.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<LinearLayout>(R.id.floatScreenParent).gone()
                    floatScreenHelper.hasPlay.set(false)
                    floatScreenHelper.play()
                }

                override fun onAnimationCancel(animation: Animator) {
                    floatScreenHelper.hasPlay.set(false)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }
        }
        if (floatScreenAnimIn == null) {
            // Built once around the banner parent and the widths measured on the first call, then
            // restarted for each new banner.
            floatScreenAnimIn = ObjectAnimator.ofFloat(
                findViewById<LinearLayout>(R.id.floatScreenParent)!!, "translationX",
                floatScreenOutScreenW, -floatScreenOutSw
            )
            floatScreenAnimIn?.duration = 10 * 1000
            floatScreenAnimIn?.addListener(floatScreenAniListener)
        }
        GlideUtilNew.loadCircle(
            findViewById<ImageView>(R.id.floatScreenUserIcon),
            floatInfo.userHeadImg
        )
        var s1JumpMap = floatInfo.s1JumpMap;
        // Without jump links the text is parsed as HTML. With links it goes through the rich-text
        // loader, which gets a copy of the map.
        if (s1JumpMap.isNullOrEmpty()) {
            val findViewById = findViewById<TextView>(R.id.floatScreenTitle)
            findViewById.text = Html.fromHtml(floatInfo.s1)
        } else {
            BelvetiaRichTextUtil.loadRichText(findViewById<TextView>(R.id.floatScreenTitle),
                floatInfo.s1,
                HashMap(s1JumpMap),
                AppUtils.dip2px(20f),
                false,
                0,"首页飘屏标题"
            )
        }
        var s2JumpMap = floatInfo.s2JumpMap;
        if (s2JumpMap.isNullOrEmpty()) {
            val findViewById = findViewById<TextView>(R.id.floatScreenContent)
            findViewById.text = Html.fromHtml(floatInfo.s2)
        } else {
            BelvetiaRichTextUtil.loadRichText(findViewById<TextView>(R.id.floatScreenContent),
                floatInfo.s2,
                HashMap(s2JumpMap),
                AppUtils.dip2px(20f),
                false,
                0,"首页飘屏内容"
            )
        }
        GlideUtilNew.load(findViewById<ImageView>(R.id.floatScreenGiftIcon), floatInfo.icon)
        GlideUtilNew.load(findViewById<ImageView>(R.id.floatScreenBg), floatInfo.backgroundImg)
        findViewById<LinearLayout>(R.id.floatScreenParent).visible()
        floatScreenAnimIn?.start()
        // The base URL is captured when the banner is shown, and each click rebuilds the URL from
        // it, so repeated clicks do not keep adding the parameter. Example: "page?b=1" becomes
        // "page?b=1&userId=<id>", and "page" becomes "page?userId=<id>".
        val baseUrl = floatInfo.globalJumpConfig.url
        val listener: View.OnClickListener = View.OnClickListener {
            val url = baseUrl
            if (!url.isNullOrEmpty()) {
                if (url.contains("?")) {
                    floatInfo.globalJumpConfig.url = url + "&userId=" + AppUtils.getUserId()
                }else{
                    floatInfo.globalJumpConfig.url = url + "?userId=" + AppUtils.getUserId()
                }
            }
            BelvetiaRichTextUtil.doClickLogic(floatInfo.globalJumpConfig, 0,"首页飘屏")
        }
        // The background, content and title all share this one listener, so a tap on any of them
        // follows the banner's global jump.
        findViewById<ImageView>(R.id.floatScreenBg).setOnClickListener(listener)
        findViewById<TextView>(R.id.floatScreenContent).setOnClickListener(listener)
        findViewById<TextView>(R.id.floatScreenTitle).setOnClickListener(listener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRestartChatRoom(event: BelvetiaChatRoomRestartEvent){
        event.info.apply {
            // Reopens the chat room with the room id, entry type and source carried in the event's
            // info.
            ChatRoomPinsRouter.launchChatRoomActivity(
                this@HomePage, roomID, enterType,source
            )
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun systemJumpToPageEvent(event: SystemJumpToPageEvent) {
        BelvetiaSystemJumpPageUtil().systemJumpPage(event.jumpInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun firstRechargeEvent(event: FirstRechargeEvent) {
        // Page type 1 opens the customer web page. Any other type opens the page for the event's
        // source and then marks that the user went to recharge first.
        if (event.pageType == 1) {
            AppUtil.startCustomerWeb()
        } else {
            BelvetiaMFGT.gotoEtcActivity(event.source)
            Constants.isFirstToRecharge = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reciprocal(event: BelvetiaEventReciprocal) {
        presenter.requestReciprocal()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun familyInviteEvent(event: FamilyInviteEvent) {
        familyPresenter?.familyInviteOfApp(event.otherId, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinFamilyEvent1v1(event: JoinFamilyEvent1v1) {
        familyPresenter?.joinFamily1v1(event.familyId, event.otherId, familyPresenter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCustomerUnReadMineEvent(event: UpdateCustomerUnReadMineEvent) {
        pageManager?.setUnreadMineTaskListener(this, event.unReadNum > 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGuideDialogEvent(event: ShowGuideDialogEvent) {
        // Limits the dialog attempt to once per calendar day by comparing the stored date with
        // today's date in yyyy-MM-dd form. The date is stored only when the callback reports 1L,
        // so any other result allows another attempt the same day.
        val today = SpUtils2.getString(BelvetiaSpKey.KEY_CHAT_DETAIL_FRIEND_TODAY)
        if (TextUtils.equals(AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd"), today)) {
            return
        }
        guideDialogPre.getWindowInfo(event.activity, event.pageType, null) {
            if (it == 1L) {
                SpUtils2.putString(
                    BelvetiaSpKey.KEY_CHAT_DETAIL_FRIEND_TODAY,
                    AppUtil.getDate(System.currentTimeMillis(), "yyyy-MM-dd")
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventTaskGuideEntrance(event: EventTaskGuideEntrance) {
        guideDialogPre.jumpPage(event.pageType, event.jumpUrl, event.jumpId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBannerJumpPage(eventBannerJumpPage: EventBannerJumpPage) {
        guideDialogPre.bannerJumpPage(eventBannerJumpPage.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventFindUnReadConversation(event: EventInitUnReadConversation) {
        unReadConversationHelper.find(event.userId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMineRewardTaskState(event: EventTabTaskState) {
        pageManager?.setUnreadMineTaskListener(this, event.hasTask)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUpdateMineUserInfo(event: EventUpdateMineUserInfo) {
        editPresenter.requestMineUserInfo()
        // rechargeSuccess is cleared before the gift request, so each successful recharge leads to
        // one gift request at most.
        if (Constants.showGiftDialog && Constants.rechargeSuccess) {
            Constants.rechargeSuccess = false
            // 充值成功后请求礼物信息
            editPresenter.requestGiftInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRequestHtmlInfo(event: EventRequestHtmlInfo) {
        editPresenter.requestHtmlInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startRealPersonActivity(event: EventStartActivity) {
        // Only this exact activity name opens the real-person page; any other name is ignored.
        if (TextUtils.equals("BelvetiaRealPersonVerifyActivityDabdedfa", event.activityName)) {
            AppUtil.startRealPersonPage()
        }
    }

    private fun hideTopMargin() {
        val viewById = findViewById<View>(R.id.statusBarViewEmpty)
        // The status-bar spacer is hidden only for UI types UI11 and UI5. This must run after
        // setContentView, or the lookup finds nothing.
        if (BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI11
            || BelvetiaInitConfig.UI_TYPE == BelvetiaAppUiType.UI5
        ) {
            if (viewById != null) {
                viewById.gone()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWxTransferAccount(event: EventWxTransferAccount) {
        BelvetiaWxAgent.transferAccounts(event.query)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUploadIconDialog(event: EventUploadIconDialog) {
        // The dialog is shown on the current top activity, which may not be this page. It is
        // skipped when that activity is finishing or is not an AppCompatActivity. Confirming it
        // starts an icon upload task.
        val activity = ActivityUtils.getTopActivity()
        if (!AppUtils.isPageFinish(activity)) {
            if (activity is AppCompatActivity) {
                BelvetiaUploadAvatarTipDialogDialog.newInstance(event.data) {
                    BelvetiaUploadIconHelper().createTask()
                }.show(activity.supportFragmentManager, "BelvetiaUploadAvatarTipDialogDialog")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveShareEvent(event: EventShareInfo) {
        BelvetiaLogUtil.d(
            TAG,
            "分享信息流程追踪 2：$event"
        )
        val shareInfo = event.shareInfo
        // Passes the event's share info to a new BelvetiaShareUtils instance.
        BelvetiaShareUtils().share(shareInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveDeepLinkEvent(event: EventDeepLinkInfo){
        // Goes through the same path as onResume: the link is handled only if one is pending and
        // the page is resumed.
        handleDeepLink()
    }

    private fun observeUnReadCount(){
        // collect suspends for as long as lifecycleScope is active, so one call from onCreate
        // keeps the unread count observed until the page is destroyed.
        lifecycleScope.launch {
            conversationViewModel.unreadCountFlow.collect(observeUnReadCountCollector(this@HomePage))
        }
    }



    private fun startUserHeart(){
        // The key string must match exactly the one read in onTimeEvent, or the heart upload gets
        // no step for it.
        BelvetiaTimerUtils.startTimer()
        BelvetiaTimerUtils.addTimerKey(
            "event_key_conversation_refresh"
        )
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveStartActivityByBackGroundToFront(event: EventCallVideoBackFront){
        // Opens the video answer screen when a call comes back from the background to the
        // foreground.
        BelvetiaVideoChatHelper.startAnswerByBackGroundToForeground()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveJumpChatRoomList(event: EventJumpChatRoomList){
        // Opens the chat-room list from the current top activity, unless that activity is
        // finishing.
        val activity = ActivityUtils.getTopActivity()
        if (!AppUtils.isPageFinish(activity)){
            BelvetiaMFGT.gotoChatRoomFra(activity)
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeHomeByNotify(unreadCountEvent: BelvetiaTotalUnreadCountEvent) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fullFloatScreen(event: BelvetiaEventFloatScreenFull) {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveConnectIm(event: EventConnectIm) {
    }
    override fun onSaveInstanceState(outState: Bundle) {

    }


}
