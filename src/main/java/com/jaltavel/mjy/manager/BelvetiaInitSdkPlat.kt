/*
 * Starts the app's third-party SDKs and in-app callbacks from one entry point. init drops calls
 * made within 3 seconds of the last accepted one and then runs startInit on a new thread.
 * startInit runs initUm, and initWatchMan for initType 0, only when AppInit.isCheckServer() is
 * false, then the WeChat, HTTP cache, tracking, notification, calling, page lifecycle and ad steps
 * in a fixed order. Several steps catch and print their own exceptions so the following steps
 * still run. The call SDK, attribution and identity auth entry points are called separately and
 * keep their own guard state.
 */
package com.jaltavel.mjy.manager

import android.content.Context
import android.net.http.HttpResponseCache

import com.alipay.face.api.ZIMFacade
import com.opensource.svgaplayer.SVGACache
import com.jaltavel.mjy.App
import com.jaltavel.mjy.R
import com.jaltavel.mjy.ui.activity.BelvetiaSplashActivity

import belvetia.base.common.bean.BelvetiaImMsgPushInfo
import belvetia.bfbcdeba.deaabaab.track.BelvetiaTrackAgent
import belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaTrackerPoint

import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import talnobex.com.zysj.mjy.ui.video.BelvetiaTRTCCallingImpl
import talnobex.com.zysj.mjy.ui.video.TRTCCalling
import talnobex.com.zysj.mjy.utils.AppInit
import talnobex.com.zysj.mjy.utils.BelvetiaOaidUtil
import talnobex.belvetia.base.common.crash.BelvetiaCrashConfig
import talnobex.belvetia.chat.base.manager.BelvetiaIMsgManager
import talnobex.belvetia.chat.base.manager.BelvetiaMyNotifyManager
import talnobex.belvetia.chat.base.manager.BelvetiaYiDunHelper
import talnobex.belvetia.chat.base.manager.PageManager
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaTrackConfiguration
import talnobex.belvetia.bfbcdeba.deaabaab.trakerpoint.BelvetiaUploadCategory
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent

import java.io.File

/**
 * init各种平台，放到子线程执行
 */
object BelvetiaInitSdkPlat {

    private val TAG = "InitSdkPlat_sdk_初始化："

    /**
     * Time of the last accepted init call in milliseconds, where 0 means none yet.
     */
    private var lastInitTime = 0L

    fun init(context: Context, initType: Int) {
        // If a call is accepted at t = 0, a call at 2000 ms returns early, and one at 3500 ms runs
        // and moves lastInitTime to 3500. Only the very first call reaches the second check.
        if (lastInitTime != 0L) {
            if (System.currentTimeMillis() - lastInitTime < 3000) {
                return
            }
            lastInitTime = System.currentTimeMillis()
        }
        if (lastInitTime == 0L) {
            lastInitTime = System.currentTimeMillis()
        }
        initTendinsvSdk()
        // The startInit work runs on this new thread, so those SDKs are not ready yet when init
        // returns.
        Thread(Runnable { startInit(context, initType) }).start()
    }

    private fun startInit(context: Context, initType: Int) {
        if (!AppInit.isCheckServer()) {
            initUm(context)
            if (initType == 0) {
                initWatchMan()
            }
        }

        initWeChat(context)
        initHttpCache()
        initTrackerPoint()
        initNotify()
        initCalling()
        initPageLiftCycle()

        initCallEventType()
        initGDT()

    }

    fun initShenCe() {
    }


    private fun initTendinsvSdk() {
    }
    
    private var sCall: TRTCCalling? = null
    /**
     * Creates one BelvetiaTRTCCallingImpl on first use and returns that same instance afterwards.
     * If the constructor throws, the exception is printed, no instance is stored, and sCall!!
     * throws a NullPointerException.
     */
    fun initSCall(context: Context): TRTCCalling {
        try {
            if (sCall == null) {
                synchronized(BelvetiaInitSdkPlat::class.java) { sCall = BelvetiaTRTCCallingImpl(context) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sCall!!
    }

    private fun initCallEventType() {
    }

    fun initGDT() {
        BelvetiaLogUtil.d(TAG, "initGDT")
        // Uses App.context rather than a caller-supplied context.
        BelvetiaGDTManager.tryInit(context = App.context)
    }

    private fun initHttpCache() {
        try {
            SVGACache.onCreate(App.context, SVGACache.Type.FILE)
            val httpCacheDir = File(App.context.applicationContext.cacheDir, "http")
            // 128 * 1024 * 1024 = 134,217,728 bytes. toLong binds only to the last 1024, and the
            // product becomes a Long.
            val httpCacheSize = 128 * 1024 * 1024.toLong() // 128 MB
            // HttpResponseCache.install sets this directory as the process-wide response cache for
            // HttpURLConnection.
            HttpResponseCache.install(httpCacheDir, httpCacheSize)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initWeChat(context: Context) {
        try {
            BelvetiaLogUtil.d(TAG, "initWeChat")
            BelvetiaWxAgent.init(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initUm(context: Context) {
        try {
            BelvetiaLogUtil.d(TAG, "initUm")
            BelvetiaTrackAgent.initUm()
            BelvetiaOaidUtil.initByUm(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs after the try block, so crash handling is still configured when initUm or the
        // OAID setup throws.
        initCrash()
    }

    private var hasInitTouTiao = false
    fun initTouTiaoGuiYin() {
        try {
            // After one success, later calls return at once. While there is no live activity, the
            // method reposts itself every 1000 ms on BelvetiaZyBaseAgent.HANDLER until one
            // appears, and BDConvert.init then receives that activity.
            if (hasInitTouTiao) return
            val activity = BelvetiaZyBaseAgent.getActivity()
            if (AppUtils.isPageFinish(activity)) {
                BelvetiaZyBaseAgent.HANDLER.postDelayed({ initTouTiaoGuiYin() }, 1000)
                return
            }
            BelvetiaLogUtil.d(TAG, "initTouTiaoGuiYin")
            val config = BDConvertConfig()
            config.setEnableLog(true)
            BDConvert.init(
                BelvetiaKBaseAgent.application,
                config,
                activity
            )
            hasInitTouTiao = true
        } catch (e: Exception) {
            e.printStackTrace()
            // Clearing the flag on failure lets a later call try again.
            hasInitTouTiao = false
        }
    }

    private fun initNotify() {
        // The callback payload must be a BelvetiaImMsgPushInfo, because the cast throws for
        // anything else.
        BelvetiaMyNotifyManager.setCallBackObj {
            val pushInfo = it as BelvetiaImMsgPushInfo
            // The notification uses the application-level context from BelvetiaKBaseAgent.
            MyNotify.showNotification(BelvetiaKBaseAgent.context, pushInfo)
        }
    }

    private fun initCalling() {
        BelvetiaIMsgManager.setCallBackObj {
            val push = it as BelvetiaImMsgPushInfo
        }
    }

    private fun initPageLiftCycle() {
        PageManager.setCallback {
            // Each PageManager callback rechecks call state through MyNotify.
            MyNotify.checkCallState()
        }
    }

    private fun initTrackerPoint() {
        try {
            val config = BelvetiaTrackConfiguration()
                .setUploadCategory(BelvetiaUploadCategory.REAL_TIME.getValue())
            BelvetiaTrackerPoint.init(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initWatchMan() {
        BelvetiaLogUtil.d(TAG, "initWatchMan")
        BelvetiaYiDunHelper.init()
    }

    private fun initCrash() {
        try {
            // None of these settings take effect until builder.apply(). The restart button reopens
            // BelvetiaSplashActivity, and crashes less than 2000 ms apart are handled as one
            // restart window.
            val builder = BelvetiaCrashConfig.Builder.create()
            builder.backgroundMode(0)
                .enabled(true)
                .showRestartButton(true)
                .showErrorDetails(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .errorDrawable(R.mipmap.app_icon)
                .restartActivity(BelvetiaSplashActivity::class.java)
            builder.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initAliAuthSDK() {
        try {
            val application = BelvetiaKBaseAgent.application
            // The SDK is installed only when the application object exists, and any exception is
            // swallowed without logging.
            if (application != null) {
                BelvetiaLogUtil.d(TAG, "initAliAuthSDK")
                ZIMFacade.install(application)
            }
        } catch (e: Exception) {

        }
    }
}
