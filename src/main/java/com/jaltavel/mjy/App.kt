/*
 * Sets up process-wide state: refresh-layout defaults at construction, a lifecycle delegate fed
 * attach, create and trim-memory events, then a fixed sequence of SDK, storage, logging,
 * screen-size and WebView setup in onCreate. The companion's context is readable only after
 * onCreate stores it, and sCall depends on it. Resources are returned with font scale pinned to
 * 1.0.
 */
package com.jaltavel.mjy

import android.app.ActivityManager
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView

import androidx.multidex.MultiDexApplication

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.jaltavel.mjy.manager.BelvetiaInitConfig
import com.jaltavel.mjy.manager.BelvetiaInitSdkPlat
import com.jaltavel.mjy.manager.BelvetiaStartAppManager

import belvetia.app.common.view.BelvetiaScrollFooterView
import belvetia.app.common.view.BelvetiaScrollHeaderView
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager
import belvetia.framework.core.app.delegate.BelvetiaAppLifecycleDelegate

import androidx.multidex.MultiDex
import talnobex.com.zysj.mjy.data.HomeTopIndexData
import talnobex.com.zysj.mjy.ui.video.TRTCCalling
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.log.BelvetiaXLogManager
import talnobex.com.zysj.mjy.web.BelvetiaCommonWebJsFace
import talnobex.belvetia.app.config.manager.BelvetiaGlobalAppConfigManager
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3
import talnobex.belvetia.library.base.utils.BelvetiaDisplayManager
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent
import talnobex.belvetia.chat.app.utils.GlideUtilNew
import io.reactivex.plugins.RxJavaPlugins

import kotlin.properties.Delegates

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

/**
 * @Description:应用初始化
 */
class App : MultiDexApplication(), ComponentCallbacks {

    /**
     * Runs at construction, before attachBaseContext, so every SmartRefreshLayout built later gets
     * these views by default.
     */
    init {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> BelvetiaScrollHeaderView(context) }
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> BelvetiaScrollFooterView(context) }
    }

    /**
     * First used in attachBaseContext, so that one instance later gets onAppCreate and
     * onAppTrimMemory.
     */
    private val mAppDelegate by lazy { BelvetiaAppLifecycleDelegate(this) }

    companion object {
        /**
         * Delegates.notNull makes a read before onCreate assigns it throw IllegalStateException,
         * which also applies to sCall.
         */
        var context: Context by Delegates.notNull()
            private set
        private const val TAG = "APPlog"

        fun sCall(): TRTCCalling {
            return BelvetiaInitSdkPlat.initSCall(context)
        }
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // 兼容多包
        MultiDex.install(this)
        mAppDelegate.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Runs before context is assigned below, so code reached from onAppCreate must not read
        // App.context.
        mAppDelegate.onAppCreate(this)
        Constants.isAppStart = true
        context = applicationContext
        BelvetiaKBaseAgent.context = applicationContext
        BelvetiaKBaseAgent.application = this
        BelvetiaZyBaseAgent.cacheApplication(this)
        BelvetiaZyBaseAgent.setAppCommonJSFace(BelvetiaCommonWebJsFace())

        BelvetiaInitConfig.initBaseInfo()
        BelvetiaCacheData3.dailyBoyHello = ""

        // MMKV must be initialized before any MMKV access, which here follows the agent and config
        // setup above.
        MMKV.initialize(this)
        Constants.SERVER_INFO = ""
        BelvetiaStartAppManager.getInstance().init("app")

        initConfig()
        BelvetiaDisplayManager.init(context)

        //设置AutoSize框架兼容Fragment
        AutoSizeConfig.getInstance().setCustomFragment(true)
        AutoSize.initCompatMultiProcess(this)

        MultiDex.install(this)


        AppInit.isInit = false
        AppInit.init()
        HomeTopIndexData().init(null)
        // If showAgreeDialog() returns true, BelvetiaInitSdkPlat.init is not called here.
        if(!BelvetiaInitConfig.showAgreeDialog()){
            BelvetiaInitSdkPlat.init(this,0)
        }
        setRxJavaErrorHandler()
        //设置webView缓存目录，避免多进程使用统一个目录
        initWebViewCachePath()
        BelvetiaGlobalAppConfigManager.updateBaseHttpUrl(BelvetiaCacheData3.requestDomain)
        BelvetiaOfflineH5Manager.init(applicationContext)
    }

    private fun setRxJavaErrorHandler() {
        // Without a handler, RxJava 2 sends undeliverable errors to the thread's
        // uncaught-exception handler, usually ending the process; here they are only printed.
        RxJavaPlugins.setErrorHandler { obj: Throwable -> obj.printStackTrace() }
    }

    private fun initConfig() {
        //初始化日志库
        BelvetiaXLogManager.initXLog()
    }


    override fun getResources(): Resources {
        val resources = super.getResources()
        //调整屏幕缩放比
        if (resources != null && resources.configuration.fontScale != 1.0f) {
            // A system font scale of 1.3, for example, is rewritten to 1.0, so text ignores the
            // user's font-size setting; later calls see 1.0 and skip the update.
            val configuration = resources.configuration
            configuration.fontScale = 1.0f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources!!
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GlideUtilNew.clearCache(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        mAppDelegate.onAppTrimMemory(this, level)
    }



    /**
     * android P版本webview存目录特殊处理
     */
    private fun initWebViewCachePath() {
        // From API 28 each secondary process gets its own WebView data directory: with package
        // pkg, process pkg:web gets suffix pkg:web, while the main process, named like the
        // package, keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String = getPackageName()
            val processName2: String? = getProcessName2()
            // setDataDirectorySuffix throws IllegalStateException once a WebView exists in the
            // process; the catch only prints it.
            try {
                // isEmpty covers null and the empty fallback from getProcessName2, so an unknown
                // process name sets no suffix.
                if (!TextUtils.isEmpty(processName2) && !processName
                        .equals(processName2)
                ) {
                    WebView.setDataDirectorySuffix(processName2!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        BelvetiaSpUtils.putBoolean("hasInitWebPath", false)
    }

    /**
     * Matches Process.myPid() against the running processes, returning an empty string when the
     * list is null or empty or nothing matches.
     */
    private fun getProcessName2(): String? {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningApps = am.runningAppProcesses
        if (runningApps == null || runningApps.size == 0) {
            return ""
        }
        for (procInfo in runningApps) {
            if (procInfo.pid == Process.myPid()) {
                return procInfo.processName
            }
        }
        return ""
    }
}
