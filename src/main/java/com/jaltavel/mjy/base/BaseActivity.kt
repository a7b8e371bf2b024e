/*
 * Serves as the shared base for app pages, and ties each page's setup, network banner, event-bus
 * handling and cleanup to the activity lifecycle. onCreate styles the status bar, places the
 * subclass layout inside a common page layout, registers for EventBus, and then calls initData,
 * initView and start in that order. NetworkChangeEvent animates an offline banner and calls start
 * again on reconnect. A companion weak reference marks the last resumed page, so only that page
 * shows the floating overlay for match offers that arrive over the bus. Dialogs, Rx subscriptions,
 * animators, the overlay and its timer are tracked here and released in onDestroy.
 */
package com.jaltavel.mjy.base

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.imsdk.v2.BelvetiaSystemNewMsgHelper
import com.jaltavel.mjy.R
import com.jaltavel.mjy.event.BelvetiaNetworkChangeReceiver
import com.jaltavel.mjy.manager.BelvetiaJsHelper
import com.jaltavel.mjy.manager.RemindFriends
import com.jaltavel.mjy.mvp.model.DongchematchModel

import belvetia.app.data.bean.BelvetiaJsEvent
import belvetia.app.data.bean.Test
import belvetia.social.app.bean.matchMsg

import com.therouter.TheRouter
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.com.zysj.mjy.utils.BelvetiaSystemUtil
import talnobex.com.zysj.mjy.utils.Preference
import talnobex.com.zysj.mjy.utils.showToast
import talnobex.belvetia.app.common.base.BelvetiaIBaseActivityBusinessService
import talnobex.belvetia.lib.common.event.BelvetiaBaseevent
import talnobex.belvetia.app.common.event.BelvetiaNetWorkErrorEve
import talnobex.belvetia.app.common.event.BelvetiaRestartAppEvent
import talnobex.belvetia.app.common.event.NetworkChangeEvent
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager
import talnobex.belvetia.chat.app.manager.BelvetiaCallPageManager
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaPkgConfig
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.backgroundColor

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply attachLayoutRes, initData, initView and start. onCreate calls them only after
 * the shared layout is set, so views from the subclass layout already exist when initData runs.
 */
abstract class BaseActivity : AppCompatActivity(),
    BelvetiaIBaseActivityBusinessService {

    /**
     * Holds dialogs registered through addDialog, so that clearDialog can dismiss the ones still
     * showing when the page is destroyed.
     */
    private val pageDialog = ArrayList<Dialog>()

    /**
     * Entries may be null; clearAnimator skips nulls when cancelling.
     */
    private val animatorList = ArrayList<Animator?>()
    /**
     * Collects every subscription passed to addDisposable; it is disposed once, in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Created lazily and handed out by getWeakContext; onDestroy clears it, so holders then get
     * null from get().
     */
    private val mWeakContext by lazy { WeakReference<Context>(this) }
    /**
     * Backed by the Preference delegate under the "has_network" key, defaulting to true.
     */
    protected var hasNetwork by Preference("has_network", true)
    protected var mNetworkChangeReceiver: BelvetiaNetworkChangeReceiver? = null
    private val model by lazy { DongchematchModel() }

    private companion object {
        /**
         * Shared by all instances and set in onResume. onBaseevent compares against it so that
         * only the most recently resumed page shows a match offer. onDestroy clears it only if it
         * still points at the page being destroyed, so a newer page's entry survives.
         */
        var lastResumedPage: WeakReference<BaseActivity>? = null
    }

    /**
     * runCatching swallows any exception from dismiss, and an exception also skips the clear that
     * follows.
     */
    open fun clearDialog() {
        kotlin.runCatching {
            pageDialog.forEach {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            pageDialog.clear()
        }

    }

    /**
     * checkNetwork calls this each time a NetworkChangeEvent reports a connection, so by default
     * every reconnect runs start again.
     */
    open fun doReConnected() {
        start()
    }

    abstract fun initData()

    abstract fun initView()

    /**
     * Receives events only while the page is registered, which depends on useEventBus. The body
     * does nothing with the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetWorkError(event: BelvetiaNetWorkErrorEve) {
    }

    /** 开始加载，重试和网络重连时会再次调用 */
    abstract fun start()

    /** 显示加载框 */
    fun showLoadingDialog() {
        BelvetiaMyLoadViewManager.show(this)
    }

    /** 关闭弹框 */
    fun hideLoadingDialog() {
        BelvetiaMyLoadViewManager.close()
    }

    fun showError(str: String) {

    }
    /**
     * The default retry action reruns start; subclasses may override the property.
     */
    open val mRetryClickListener = View.OnClickListener {
        start()
    }
    /**
     * Set to the params2 layout used when the match overlay was last added.
     */
    var mParamsbase: WindowManager.LayoutParams? = null
    private var mFloatingLayout //悬浮窗用的view
            : View? = null
    private var aaWindowManager: WindowManager? = null
    /**
     * Auto-dismiss timer for the overlay. A new offer cancels the previous timer before it starts
     * its own.
     */
    private var matchTimer: CountDownTimer? = null
    protected lateinit var mLayoutParams: WindowManager.LayoutParams
    protected lateinit var mWindowManager: WindowManager
    protected var mTipView: View? = null
    /**
     * When true, onCreate shows the netWorkTipsParent banner if the page starts offline, and later
     * network changes animate the banner in and out.
     */
    open fun enableNetworkTip(): Boolean {
        return true
    }

    /**
     * Hook called on every NetworkChangeEvent, before the banner update and the reconnect
     * handling.
     */
    open fun onNetChange(isAvailable: Boolean) {
    }

    fun getWeakContext(): WeakReference<Context> {
        return mWeakContext
    }

    /**
     * Looks up the platform dimension status_bar_height by name and returns 0 when the identifier
     * isn't found. onCreate uses the result as the top padding of the content frame.
     */
    open fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * 设置Android原生系统的状态栏的主题颜色模式
     * @param dark true时状态栏图标为深色
     */
    fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        // Each branch replaces the whole systemUiVisibility value, so flags set elsewhere are
        // dropped. Both branches keep layout-fullscreen; only the dark branch adds the
        // light-status-bar flag, which gives dark icons.
        val decor = activity.window.decorView
        if (dark) {
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /** 是否启用 事件 */
    open fun useEventBus(): Boolean {
        // Returning false skips both the register in onCreate and the unregister in onDestroy, so
        // the two stay paired. Every @Subscribe method here then receives nothing.
        return true
    }

    /**
     * The order matters. Window flags and content padding are applied before super.onCreate, the
     * layout is set before initData and initView, and start runs after both so it can use the
     * page's views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Pages whose class name contains LiveActivity are not reported to PageManager.onCreate,
        // although onResume and onStop still report them.
        if (!localClassName.contains("LiveActivity")){
            PageManager.onCreate(this)

        }
        TheRouter.inject(this)

        // These pages are matched by a substring of the page name, so any activity whose name
        // contains one of these strings also skips the padded, full-screen status bar setup.
        val pageName = AppUtils.getPageName(this)
        if (!(pageName.contains("ChatActivity") ||pageName.contains("ReportActivity")||pageName.contains("LiveActivity")||pageName.contains("BelvetiaLiveRankActivityAdcdbabf"))){
            // All other pages draw under a transparent status bar. Unless filterActivitybg
            // matches, their content frame is also padded down by the status bar height.
            window.apply {
                //黑色字体
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                //状态栏颜色透明
                statusBarColor = Color.TRANSPARENT
            }

            // The camera page gets a black backdrop and every other page a white one. Both get the
            // same padding, so content starts below the status bar.
            if (!BelvetiaPkgConfig.filterActivitybg(pageName)) {
                if (pageName.contains("BelvetiaCustomCameraActivityFeaedefa")){
                    (window.decorView.rootView.findViewById(android.R.id.content) as FrameLayout?)?.apply {
                        setPadding(0, getStatusBarHeight(), 0, 0)
                        backgroundColor = Color.BLACK
                    }
                }else{
                    (window.decorView.rootView.findViewById(android.R.id.content) as FrameLayout?)?.apply {
                        setPadding(0, getStatusBarHeight(), 0, 0)
                        backgroundColor = Color.WHITE
                    }
                }
            }
        }else{
            // The listed pages set only the light-status-bar flag, without layout-fullscreen, so
            // the window is not laid out under the status bar and no padding is added.
            try {
                window.apply {
                    //黑色字体
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    //状态栏颜色透明
                    statusBarColor = Color.TRANSPARENT
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        BelvetiaZyBaseAgent.cacheActivity(this)
        super.onCreate(savedInstanceState)
        Log.e("baseloge",localClassName)
        // filterActivity is checked against the local class name, and matching pages are passed to
        // forbidVideoPage.
        if (BelvetiaPkgConfig.filterActivity(localClassName)) {
            AppUtil.forbidVideoPage(this)
        }
        // This goes through the overridden setContentView below, so the subclass layout ends up
        // inside the shared base layout.
        setContentView(attachLayoutRes())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // sendFullFloatScreenEvent is sent only when the page has registered with the bus.
        if (useEventBus()) {
            EventBus.getDefault().register(this)
            AppUtils.sendFullFloatScreenEvent()
        }
        // Wires the banner click before the subclass initialises.
        initTipView()
        initData()
        initView()

        start()
        initListener()
        // Covers a page that opens while already offline. The banner appears without animation,
        // and later changes go through checkNetwork.
        if (enableNetworkTip() && !BelvetiaNetWorkUtil.isNetworkConnected()) {
            findViewById<View>(R.id.netWorkTipsParent)?.apply {
                visibility = View.VISIBLE
            }
        }



    }

    /**
     * 以统一布局承载页面
     * @param layoutResID Int
     */
    override fun setContentView(layoutResID: Int) {
        // Every page inflates the shared base layout first. View.inflate then attaches layoutResID
        // as a child of baseContentView; if that view is missing, the parent is null and the
        // inflated layout is not attached.
        super.setContentView(R.layout.lljytcbl_base_page_layout2)
        val baseContentParent: FrameLayout? = findViewById(R.id.baseContentView)
        View.inflate(this,layoutResID,baseContentParent)

    }

    private var errorMsg = ""
    /**
     * 加载子类布局
     * @return Int
     */
    @LayoutRes
    protected abstract fun attachLayoutRes(): Int

    /**
     * 打印速配配置
     * @param videoCall Test
     */
    fun getQuickMatchCfg(videoCall: Test) {
        // Only logs the configuration and keeps nothing.
        Log.i("matchpre",videoCall.toString())

    }

    /**
     * Builds the match-offer overlay and adds it as a system window over other apps. It is taken
     * down on accept, on reject, after 5000 ms, or in onDestroy, and each path goes through
     * removeFloatingView.
     */
    @SuppressLint("WrongConstant")
    fun showFloatingWindowView2(msg: matchMsg) {
        val layoutInflater = LayoutInflater.from(applicationContext)
        mFloatingLayout = layoutInflater.inflate(R.layout.lljytcbl_call_mach, null)
        if (msg.type==1){
            //语音
            mFloatingLayout?.findViewById<TextView>(R.id.match_base_text)?.apply {
                text="用户发来语音速配"
            }
        }else{
            mFloatingLayout?.findViewById<TextView>(R.id.match_base_text)?.apply {
                text="用户发来视频速配"
            }
        }
        mFloatingLayout?.findViewById<TextView>(R.id.match_base_text2)?.apply {
            // The second line shows msg.price followed by a per-minute unit.
            text="${msg.price}金币/分钟"
        }


        mFloatingLayout?.findViewById<ImageView>(R.id.call_match_accept)?.setOnClickListener {
            // Example: type 1 is tracked as voice and opens the call with type2 3; type 2, or any
            // other value, is tracked as video and gives 4.
            var type2=if (msg.type==1){
                AppUtil.trackEvent(this,"click_VoiceDate_SnatchBT")
                3
            }else{
                AppUtil.trackEvent(this,"click_VideoDate_SnatchBT")
                4
            }
            Log.e("basecall_","接听啊")
            BelvetiaMFGT.gotoCallActivity(
                this,"速配接听",msg.price.toString(),
                msg.headImage,msg.nickname,msg.userId,type2,
                30,1,msg.orderId
            )


            mFloatingLayout?.visibility=View.GONE
            removeFloatingView(mFloatingLayout)
        }
        mFloatingLayout?.findViewById<ImageView>(R.id.call_match_reject)?.setOnClickListener {
            //拒绝掉
            mFloatingLayout?.visibility=View.GONE
            removeFloatingView(mFloatingLayout)
            showToast(this,this,"已拒绝")
            // Reject is tracked only for types 1 and 2; other types send no event. Accept, by
            // contrast, treats every type other than 1 as video.
            when(msg.type){
                1->{
                    AppUtil.trackEvent(this,"click_VoiceDate_RefuseBT")
                }
                2->{
                    AppUtil.trackEvent(this,"click_VideoDate_RefuseBT")
                }
            }
        }
        // removeFloatingView uses this same field to remove the view, so each new offer replaces
        // it.
        aaWindowManager =
            applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        mParamsbase = params2

        // Without the draw-over-apps permission addView throws; the offer is then dropped.
        if (kotlin.runCatching { aaWindowManager?.addView(mFloatingLayout, mParamsbase) }.isFailure) {
            // Clearing the field lets the next offer try again instead of being treated as already
            // on screen.
            mFloatingLayout = null
            return
        }
        // The timer captures this specific view. If a newer offer has replaced mFloatingLayout,
        // the old timer removes only its own overlay.
        val shownLayout = mFloatingLayout
        // The overlay removes itself after 5000 ms. Ticks come every 1000 ms and do nothing.
        matchTimer?.cancel()
        matchTimer = object :CountDownTimer(5000,1000){
            override fun onTick(p0: Long) {
            }

            override fun onFinish() {
                shownLayout?.visibility=View.GONE
                removeFloatingView(shownLayout)
            }
        }.start()
        Log.e("visibc","显示")

    }



    /**
     * removeView errors, such as a view that is no longer attached, are swallowed. The field is
     * cleared only while it still refers to the same view, so removing a superseded overlay leaves
     * the current one alone.
     */
    private fun removeFloatingView(view: View?) {
        if (view == null) return
        kotlin.runCatching { aaWindowManager?.removeView(view) }
        if (mFloatingLayout === view) mFloatingLayout = null
    }

    /**
     * Built fresh on every read. Android O and later get the application-overlay type and older
     * versions the system-alert type. The not-focusable and not-touch-modal flags let touches
     * outside the overlay reach whatever is behind it. The width is the screen minus 92 dp; at 3
     * px per dp, a 1080 px screen gives 1080 − 276 = 804 px, and the height is 210 px.
     */
    private val params2: WindowManager.LayoutParams
        get() {
            var params = WindowManager.LayoutParams()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //不获取焦点
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL //可点击
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            params.format = PixelFormat.TRANSLUCENT//设置背景透明
            params.width = BelvetiaSystemUtil.getWidthPx(this) - AppUtil.dip2px(this, 92f)
            params.height = AppUtil.dip2px(this, 70f)
            params.gravity = Gravity.LEFT  //调整悬浮窗口至左侧
            params.y = -200 //以屏幕左上角为原点，设置x、y初始值，相对于gravity
            return params
        }
    /** onResume */
    override fun onResume() {
        // The page is recorded as last resumed early, so a match offer that arrives from now on is
        // shown on this page.
        PageManager.onResume(this)
        BelvetiaCallPageManager.cachePage(this)
        lastResumedPage = WeakReference(this)
        // While CacheData.isBindForeground2 is set, every page except HomePage sends the user to
        // the home page on resume.
        if (!localClassName.contains("HomePage")){
            if (CacheData.isBindForeground2){
                BelvetiaMFGT.gotoHomeActivity(this)
            }
        }
        BelvetiaZyBaseAgent.cacheActivity(this)

        super.onResume()
        RemindFriends.onResume(this)

        AppUtil.restartAnswerActivity(this)
            BelvetiaSystemNewMsgHelper.checkWxTransfer()


    }

    /** onRestart */
    override fun onRestart() {
        super.onRestart()

    }


    /** 初始化 ToolBar */
    protected fun initToolbar(
        toolbar: Toolbar,
        homeAsUpEnabled: Boolean,
        title: String
    ) {
        // The home button this enables arrives as android.R.id.home, and onOptionsItemSelected
        // routes it to onBackPressed.
        toolbar.title = title
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUpEnabled)
    }

    /**
     * Every registered page receives this event, but only the last resumed page acts, and only
     * while neither CacheData.iscall nor isanswer is set. event.string is parsed as a matchMsg.
     * The offer is dropped if an overlay is already visible; otherwise a new one is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseevent(event: BelvetiaBaseevent){
        Log.e("msgkitnum","速配消息接受")
        if (!(CacheData.iscall||CacheData.isanswer) && lastResumedPage?.get() === this){
            var msg=Gson().fromJson<matchMsg>(event.string, matchMsg::class.java)
            if (mFloatingLayout!=null){
                if (mFloatingLayout!!.visibility==View.VISIBLE){
                    Log.e("visibc","显示")

                }else{
                    Log.e("visibc","隐藏")
                    showFloatingWindowView2(msg)
                }

            }else{
                showFloatingWindowView2(msg)
            }
        }


    }
    /** 网络变化 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkChangeEvent(event: NetworkChangeEvent) {
        // The subclass hook runs first, then the banner and reconnect handling.
        onNetChange(event.isConnected)
        checkNetwork(event.isConnected)
    }

    /**
     * The banner depends on enableNetworkTip, but reconnecting calls doReConnected either way.
     */
    private fun checkNetwork(isConnected: Boolean) {
        if (enableNetworkTip()) {

            if (isConnected) {
                removeNetErrorTipView(0)
            } else {
                addNetErrorTipView()
            }
        }
        if (isConnected) {
            doReConnected()
        }
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button triggers onBackPressed. The item is still passed to super and to the
        // menu tracker, and super's result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val ret = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return ret
    }

    override fun onBackPressed() {
        // Fragments on the back stack are popped one at a time; the activity itself goes back only
        // when the stack is empty.
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Releases everything tracked above after super.onDestroy: dialogs, subscriptions, animators
     * and bus registration, then the loading view, banner, weak reference, click tasks, timer and
     * overlay.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearDialog()
        clearDisposable()
        clearAnimator()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        hideLoadingDialog()
        removeNetErrorTipView(1)
        mWeakContext.clear()
        AppUtils.removeClickTask()
        matchTimer?.cancel()
        matchTimer = null
        removeFloatingView(mFloatingLayout)
        // Cleared only if it still points here, so a newer page's entry is kept.
        if (lastResumedPage?.get() === this) lastResumedPage = null
    }

    override fun finish() {
        super.finish()
        // Starts the banner's hide animation as the page leaves.
        removeNetErrorTipView(0)
    }

    //固定字体缩放比例，不跟随系统设置
    override fun getResources(): Resources {
        // Every resource lookup forces fontScale to 1.0 on the returned Resources. For example, a
        // system font scale of 1.3 is overwritten with 1.0 on the first call, so sp text sizes
        // ignore the user's setting.
        val res = super.getResources()
        if (res != null) {
            if (res.configuration.fontScale != 1.0f) {
                val newConfig = res.configuration
                newConfig.fontScale = 1.0f
                res.updateConfiguration(newConfig, res.displayMetrics)
            }
        }
        return res!!
    }

    override fun onStop() {
        super.onStop()
        PageManager.onStop(this)
        RemindFriends.onStop(this)

    }

    /**
     * Tapping the offline banner opens the system airplane-mode settings.
     */
    private fun initTipView() {
        findViewById<View>(
            R.id.netErrorTip
        )?.apply {
            setOnClickListener {
                startActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS))
            }
        }

    }

    /**
     * Fades the banner out and slides it up 100 dp over 300 ms. The animation alone does not
     * change visibility, so a post 300 ms later sets it to GONE, unless isPageFinish reports the
     * page as finishing.
     */
    private fun removeNetErrorTipView(type: Int) {
        findViewById<View>(
            R.id.netWorkTipsParent
        )?.apply {
            val set = AnimationSet(true)
            var animation = AlphaAnimation(1f, 0f)
            animation.duration = 300
            set.addAnimation(animation)
            var animation1= TranslateAnimation(0f,0f,0f,-AppUtils.dip2px(100f.toFloat()).toFloat());
            animation1.duration = 300
            set.addAnimation(animation1)
            startAnimation(set)
            BelvetiaZyBaseAgent.HANDLER.postDelayed(Runnable {
                if (!AppUtils.isPageFinish(this@BaseActivity)) {
                    this@BaseActivity.findViewById<View>(
                        R.id.netWorkTipsParent
                    )?.apply {
                        visibility = View.GONE
                    }

                }
            }, 300)
        }
    }

    /**
     * The banner is made visible first, so its fade-in and slide down from −100 dp are drawn.
     */
    private fun addNetErrorTipView() {
        findViewById<View>(
            R.id.netWorkTipsParent
        )?.apply {
            visibility = View.VISIBLE
            val set = AnimationSet(true)
            var animation: Animation = AlphaAnimation(0f, 1f)
            animation.duration = 300
            set.addAnimation(animation)
            animation = TranslateAnimation(0f,0f, -AppUtils.dip2px(100f.toFloat()).toFloat(),0f);
            animation.duration = 300
            set.addAnimation(animation)
            startAnimation(set)
        }
    }


    /**
     * Every touch release stores the current time in CacheData.touchHomeTime before normal
     * dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            talnobex.com.zysj.mjy.data.CacheData.touchHomeTime=System.currentTimeMillis()
        }
        return super.dispatchTouchEvent(ev)
    }

    /** 初始化监听 */
    private fun initListener() {}
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restartApp(msg: BelvetiaRestartAppEvent){
        // Every page registered with the bus receives this event and calls restartApp2.
        AppUtil.restartApp2(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiveJsEvent(event: BelvetiaJsEvent?){
        // Builds a new BelvetiaJsHelper for each event.
        BelvetiaJsHelper().receive(event!!)
    }

    /** 当前页面添加一个弹框对象 */
    override fun addDialog(dialog: Dialog?) {
        // Null is ignored. Adding the same dialog twice stores it twice.
        dialog?.let {
            pageDialog.add(it)
        }
    }
    /** 清掉对象引用 */
    open fun removeDialog(dialog: Dialog?) {
        dialog?.let {
            // Removes only the first matching entry.
            pageDialog.remove(it)
        }
    }

    /**
     * Null is skipped.
     */
    open fun addDisposable(disposable: Disposable?) {
        if (disposable != null) {
            compositeDisposable.add(disposable)
        }
    }

    open fun clearDisposable() {
        // dispose, not clear. In RxJava 2 a disposed composite immediately disposes anything added
        // to it afterwards.
        compositeDisposable.dispose()
    }
    /** 记录动画，页面销毁时取消 */
    open fun addAnimator(animator: Animator?) {
        animatorList.add(animator)
    }
    /** 清掉对象引用 */
    open fun clearAnimator() {
        // Each animator is cancelled and then every reference is dropped.
        for (animator in animatorList) {
            animator?.cancel()
        }
        animatorList.clear()
    }
}
