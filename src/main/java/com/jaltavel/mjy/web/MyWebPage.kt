/*
 * Shows a full-screen WebView for the URL passed in the launching intent, exposes a JavaScript
 * bridge named "android" to that page, and reports the results of native work back to the page by
 * loading "javascript:" calls. initView builds the WebView, attaches the clients and the bridge,
 * then hands the URL to loadUrl, which either loads it directly or, for game URLs, tries a local
 * HTTP server serving an offline package before falling back to the online address. isOwnPage
 * keeps navigation to the starting host and the local server, and sends other URLs to an external
 * app. Bridge methods, EventBus subscribers and network callbacks share the webView, loadUrl,
 * photoType and isCheckPush fields. Back handling goes through WebView history first and then
 * handleBackAction.
 */
package com.jaltavel.mjy.web

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.jaltavel.mjy.R
import com.jaltavel.mjy.base.BasePage
import com.jaltavel.mjy.manager.BelvetiaDailySignHelper as DailySignHelper
import com.jaltavel.mjy.manager.BelvetiaLoginManger as LoginManager
import com.jaltavel.mjy.manager.BelvetiaLoginOutManager as LoginOutManager
import com.jaltavel.mjy.manager.PayManager
import com.jaltavel.mjy.mvp.presenter.BelvetiaFindPresenter as FindPresenter
import com.jaltavel.mjy.ui.activity.AnswerActivity
import com.jaltavel.mjy.ui.activity.CallActivity
import com.jaltavel.mjy.ui.activity.BelvetiaDailyRewardActivity as DailyRewardActivity
import com.jaltavel.mjy.ui.activity.HomePage
import com.jaltavel.mjy.ui.activity.LoginPageNew
import com.jaltavel.mjy.ui.activity.VerifyCentrePage

import belvetia.app.base.bean.BelvetiaMyJsFaceBase as MyJsFaceBase
import belvetia.app.data.bean.ResetAccountRequest
import belvetia.app.data.bean.Test
import belvetia.app.data.bean.VideoConfig
import belvetia.base.common.track.BelvetiaShenCeTrackHelper as ShenCeTrackHelper
import belvetia.core.common.web.BelvetiaWebType as WebType
import belvetia.core.common.web.game.LocalHttpServer
import belvetia.app.core.web.game.BelvetiaOfflineH5Manager as OfflineH5Manager
import belvetia.app.base.web.game.BelvetiaPackageInstallHelper as PackageInstallHelper

import com.m7.imkfsdk.utils.permission.PermissionXUtil
import talnobex.com.zysj.mjy.callback.RequestCallback
import talnobex.com.zysj.mjy.data.CacheData
import talnobex.com.zysj.mjy.data.HomePageData
import talnobex.com.zysj.mjy.mvp.contract.BelvetiaUpdateUserSettingView as UpdateUserSettingView
import talnobex.com.zysj.mjy.mvp.presenter.BelvetiaUpdateUserSettingPre as UpdateUserSettingPre
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack
import talnobex.com.zysj.mjy.request.RequestManager
import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.DataUtil
import talnobex.com.zysj.mjy.utils.BelvetiaDialogUtil as DialogUtil
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre as HelloPaiPaiPre
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT as NavigationUtil
import talnobex.com.zysj.mjy.utils.BelvetiaSettingUtil as SettingUtil
import talnobex.com.zysj.mjy.utils.BelvetiaUploadListener as UploadListener
import talnobex.com.zysj.mjy.utils.BelvetiaUploadUtils as UploadUtils
import talnobex.com.zysj.mjy.web.CommonWeb
import talnobex.com.zysj.mjy.web.BelvetiaMyWebManager as MyWebManager
import talnobex.belvetia.module.common.utils.BelvetiaPictureSelectorUtils as PictureSelectorUtils
import talnobex.belvetia.app.common.event.FamilyGiftEvent
import talnobex.belvetia.app.common.event.FamilyGiftWallSendEvent
import talnobex.belvetia.app.common.event.BelvetiaRechargeSuccessEvent as RechargeSuccessEvent
import talnobex.belvetia.app.common.event.SetPriceBackEvent
import talnobex.belvetia.core.common.extras.BelvetiaBooleanExt as BooleanExt
import talnobex.belvetia.common.base.extras.OtherWise
import talnobex.belvetia.common.base.extras.Success
import talnobex.belvetia.base.common.extras.gone
import talnobex.belvetia.base.common.extras.postDelay
import talnobex.belvetia.base.common.extras.visible
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager as LoadViewManager
import talnobex.belvetia.chat.room.manager.BelvetiaGiftPlayHelper as GiftPlayHelper
import talnobex.belvetia.chat.base.manager.BelvetiaWebViewInitHelper as WebViewInitHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Cache
import talnobex.com.zysj.mjy.data.CacheData as NewCacheData
import talnobex.belvetia.chat.app.utils.BelvetiaConfigValue as ConfigValue
import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil as LogUtil
import talnobex.belvetia.chat.app.utils.BelvetiaPicturePermissionListener as PicturePermissionListener
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent as ZyBaseAgent
import talnobex.belvetia.cdcaccfe.aabfaddf.eceffadf.basic.PictureSelector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.jessyan.autosize.utils.LogUtils

import org.greenrobot.eventbus.ThreadMode

/**
 * Implements UpdateUserSettingView so that the lazily built UpdateUserSettingPre can be
 * constructed with this page as its view.
 */
class MyWebPage : BasePage(), UpdateUserSettingView {

    /**
     * Created in initWebView; every later use goes through ?. so script calls made before creation
     * are skipped rather than thrown.
     */
    var webView: WebView ?= null
    /**
     * Filled from the "splashAdvertise" extra; "Home" or "Login" makes handleBackAction open that
     * screen instead of running its default path, and an empty value means the default path.
     */
    private var backActivity:String = ""
    /**
     * The normalised start URL; its host decides what isOwnPage accepts, loadGameUrl loads it, and
     * onBackPressed checks its text.
     */
    private var loadUrl:String? = ""
    /**
     * Set by back() when it moves back in history, so that onReceivedTitle can finish the page
     * once history reaches "about:blank".
     */
    private var goBack:Boolean = false
    private var titleTv: TextView? = null
    private val TAG = "MyWebPage"

    /**
     * The presenter is first touched in onCreate, so onDestroy releases an instance that already
     * exists.
     */
    private val updateUserSettingPre by lazy { UpdateUserSettingPre(this) }

    /**
     * Only onPageFinished uses this shared helper; loadUrl and loadGameUrl create a fresh
     * WebViewInitHelper for each settings call.
     */
    private val webViewHelper by lazy { WebViewInitHelper() }

    /**
     * Receives effect tasks queued by the bridge's ddGiftAnimTask.
     */
    val giftPlayHelper by lazy { GiftPlayHelper() }

    /**
     * Chooses the upload folder from photoType, compresses the picked file in a coroutine, uploads
     * it under a timestamp name, and passes the final image URL to the page through
     * paramsToWebView. If compression yields null, nothing is uploaded and the page is not told.
     */
    private fun compressorAdnUploadImage(filePath: String) {
        // BooleanExt works as an if/else: photoType 1 gives Success with the family folder, and
        // any other value gives OtherWise and the default folder.
        val pathExt: BooleanExt<String> = if (photoType == 1) Success("client/family_report/") else OtherWise
        val reportPath = when (pathExt) {
            is Success -> pathExt.data
            OtherWise -> "img/report/"
        }
        // The coroutine is not bound to this activity's lifecycle; the result paths post through
        // ZyBaseAgent.HANDLER and paramsToWebView checks webView for null before it calls into the
        // page.
        GlobalScope.launch {
            AppUtil.compressImage(filePath) {
                it?.let {
                    UploadUtils.upload(reportPath, "${System.currentTimeMillis()}.png", it.absolutePath,
                        1, object : UploadListener {
                            override fun uploadProgress(progress: Long, total: Long) {}

                            override fun uploadSuccess(urlPath: String, code: Int) {
                                // For example, with photoType 1, user id 42 and urlPath "x.png",
                                // the page gets the source domain followed by
                                // "client/family_report/42_x.png".
                                val url = DataUtil.getSourceDomain(this@MyWebPage) + reportPath + CacheData.mUserId + "_" + urlPath
                                paramsToWebView(url)
                            }

                            override fun uploadFail(errMsg: String) {
                                // Failure shows only a toast; the page gets no call, so it is not
                                // told that the upload failed.
                                ZyBaseAgent.HANDLER.post { AppUtil.showToast(this@MyWebPage, errMsg) }
                            }
                        }, this@MyWebPage,CacheData.mUserId)
                }
            }
        }
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN; events with isRefresh false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPriceBackEvent(event: SetPriceBackEvent) {
        if (event.isRefresh) {
            webView?.let {
                // Each script call is given to JSHookAop.loadUrl and then to WebView.loadUrl; this
                // pair recurs throughout the page, so add new script calls the same way.
                JSHookAop.loadUrl(it,"javascript:jumpToSuccess()")
                it.loadUrl("javascript:jumpToSuccess()")
            }
        }
    }

    /**
     * setContentView must run before initView, because initWebView and initBaseView look up views
     * in this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nothing_layout2)
        PayManager.onCreate()
        initView()
        updateUserSettingPre.reportPush(this)
        updateUserSettingPre.reportLocation(this)
    }

    /**
     * isCheckPush is set only by a jumpToAppPage result of 2, so the push state is reported again
     * when the user comes back to this page.
     */
    override fun onResume() {
        super.onResume()
        PayManager.onResume()
        if (isCheckPush) {
            updateUserSettingPre.reportPush(this)
        }
    }

    private fun initView() {
        // backActivity keeps its empty default unless the extra holds text.
        if (!TextUtils.isEmpty(intent.getStringExtra("splashAdvertise"))) {
            backActivity = intent.getStringExtra("splashAdvertise").toString()
        }
        goBack = false
        // initWebView must run before the client setup and bridge registration below, since those
        // calls act on the webView field it creates.
        initWebView()
        initBaseView()

        loadUrl = intent.getStringExtra(CommonWeb.WEB_URL)
        // Every later host comparison in isOwnPage uses this normalised value, not the raw extra.
        loadUrl = AppUtil.getWebUrl(loadUrl)

        // A recharge page is loaded with noLoadCache set to true; any other or absent WEB_TYPE
        // gives false.
        val isRecharge = TextUtils.equals(intent.getStringExtra(CommonWeb.WEB_TYPE), WebType.RECHARGE.toString())

        // The clients and the bridge are attached before the first load, so the first navigation
        // already goes through the URL filtering, loading view and title handling.
        setWebViewClient(webView)
        setWebChromeClient(webView)

        // Page script reaches the inner Jsface methods as window.android; only methods marked
        // @JavascriptInterface are callable.
        webView?.addJavascriptInterface(Jsface(), "android")

        loadUrl(loadUrl, isRecharge)
    }

    /**
     * Null or empty URLs load nothing. For a game URL, loadGameUrl reads the loadUrl field rather
     * than webUrl, and it ignores noLoadCache.
     */
    fun loadUrl(webUrl: String?, noLoadCache: Boolean) {
        if (webUrl.isNullOrEmpty()) return

        if (PackageInstallHelper.isGameUrl(webUrl)) {
            log("加载即构游戏Url= $webUrl")
            loadGameUrl()
        } else {
            log("加载原有Url= $webUrl")
            // Applies cache settings for this URL before it loads; noLoadCache is true for
            // recharge pages.
            WebViewInitHelper().initSettingCache(webView, webUrl, noLoadCache)
            webView?.let {
                JSHookAop.loadUrl(it,webUrl)
                it.loadUrl(webUrl)
            }
        }
    }

    /**
     * Tries three steps in order, and any failure loads the online URL instead: every offline
     * resource must be downloaded, index.html must exist under the local root, and the local
     * server must start with a positive result. Only then does the page load the localhost entry
     * with the channel query.
     */
    private fun loadGameUrl() {
        val onlineUrl = loadUrl
        WebViewInitHelper().initSettingCache(webView, onlineUrl, true)
        WebViewInitHelper().enableGameOfflineSupport(webView)

        if (!OfflineH5Manager.isAllResourcesDownloaded()) {
            loadOnlineGameUrl(onlineUrl, "没离线包，兜底线上")
            return
        }

        val helper = PackageInstallHelper
        val localRoot = helper.getLocalRes()
        val entryFile = File(localRoot, "index.html")
        if (!entryFile.exists()) {
            loadOnlineGameUrl(onlineUrl, "没离线包，兜底线上")
            return
        }

        // A result of zero or less counts as a failed start and falls back to the online URL.
        val baseUrl = LocalHttpServer.start(0, localRoot)
        if (baseUrl <= 0) {
            loadOnlineGameUrl(onlineUrl, "服务器启动失败，加载线上")
            return
        }

        // The URL is getServerUrl() plus "/index.html?channel=" plus the channel value; because
        // isOwnPage accepts anything that starts with getServerUrl() plus "/", links inside the
        // offline game stay in this WebView.
        val localUrl = "${LocalHttpServer.getServerUrl()}/index.html?channel=${helper.getJgChannelValue()}"
        webView?.let {
            JSHookAop.loadUrl(it, localUrl)
            it.loadUrl(localUrl)
        }
        log("加载本地离线包（localhost）: $localUrl")
    }

    /**
     * A null URL returns before loading or logging anything.
     */
    private fun loadOnlineGameUrl(gameUrl: String?, logPrefix: String) {
        val url = gameUrl ?: return
        webView?.let {
            JSHookAop.loadUrl(it, url)
            it.loadUrl(url)
        }
        log("$logPrefix: $url")
    }

    /**
     * If building the WebView on this activity throws Resources.NotFoundException, it is built
     * again on a context from createConfigurationContext with an empty Configuration; it then
     * fills containerNothing.
     */
    private fun initWebView() {
        try {
            webView = WebView(this)
        } catch (e: Resources.NotFoundException) {
            webView = WebView(createConfigurationContext(Configuration()))
        }
        findViewById<LinearLayout>(R.id.containerNothing).addView(webView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The back button starts hidden; onReceivedTitle shows it when a short title arrives, and a
     * click runs back().
     */
    private fun initBaseView() {
        val topTitleView = findViewById<View>(R.id.topTitleView)
        titleTv = topTitleView?.findViewById(R.id.titleTv)
        val backLayout = topTitleView?.findViewById<RelativeLayout>(R.id.backLayout)
        backLayout?.gone()
        backLayout?.setOnClickListener {
            back()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun setWebViewClient(webView: WebView?) {
        webView?.webViewClient = object : WebViewClient() {

            // Only main-frame navigations are checked; a foreign main-frame URL goes to
            // openOutside and returning true stops the WebView from loading it, while subframes
            // and own pages follow the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request?.isForMainFrame == true && !isOwnPage(request.url?.toString())) {
                    openOutside(request.url?.toString())
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, s, bitmap)
                // The loading view opened here is closed by onPageFinished, the error handlers, or
                // progress reaching 100, whichever comes first.
                LoadViewManager.show(this@MyWebPage)
            }

            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
                LoadViewManager.close()
                // Reports the starting loadUrl field, not the finished URL s, so in-page
                // navigation still reports the original address.
                webViewHelper.loadSuccess(loadUrl)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                var code = ""
                var desc = ""
                if (null != error) {
                    code = error.errorCode.toString()
                    desc = error.description?.toString() ?: ""
                }
                // Closes the loading view so that a failed load does not leave it on screen.
                LoadViewManager.close()
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 证书有误时不继续加载
                handler?.cancel()
                error?.primaryError
                error?.toString()
                // The cancelled load may not reach onPageFinished, so the loading view is closed
                // here.
                LoadViewManager.close()
            }
        }
    }

    private fun setWebChromeClient(webView: WebView?) {
        webView?.webChromeClient = object : WebChromeClient() {

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            // Empty titles change nothing. A title that contains "http" or has 15 or more
            // characters hides the title bar and status spacer; a shorter one shows them with the
            // back button. "about:blank" has 11 characters and no "http", so it reaches the else
            // branch, where it finishes the page after a back navigation.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if(!TextUtils.isEmpty(title)) {
                    val topTitleView = findViewById<View>(R.id.topTitleView)
                    val view2 = findViewById<View>(R.id.statusBarEmpty)
                    // title is known to be non-null here because of the isEmpty check above.
                    if (title!!.contains("http") || title.length >= 15) {
                        topTitleView.gone()
                        view2.gone()
                    } else {
                        if (goBack && "about:blank" == title) {
                            finish()
                            return
                        }

                        view2.visible()
                        topTitleView.visible()
                        // Makes the back button visible that initBaseView hid at start.
                        topTitleView?.findViewById<View>(R.id.backLayout).visible()

                        if (titleTv != null) {
                            titleTv?.text = title
                        }
                    }
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                LogUtils.d("网页加载进度：" + newProgress + "%")
                // Closing at 100 percent covers pages whose progress completes before
                // onPageFinished fires.
                if (newProgress == 100) {
                    LoadViewManager.close()
                }
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                log("GameJS_console: [${consoleMessage?.messageLevel()}] + ${consoleMessage?.message()}(${consoleMessage?.sourceId()}:${consoleMessage?.lineNumber()})")

                // Returning true marks the message as handled once it is written to the log.
                return true
            }
        }
    }

    /**
     * Records a recharge event, then requests the purchase. The result is posted through
     * ZyBaseAgent.HANDLER: success code 1 calls paySuccess() in the page, and any other code calls
     * payFail with the escaped message.
     */
    private fun savePayOrder(goodId: Int, payType: Int, extraInfo: String) {
        ShenCeTrackHelper.recharge(AppUtils.getHtmlRechargeSource(extraInfo), true)
        PayManager.requestGift(this,goodId,payType,extraInfo) { msg, success ->
            ZyBaseAgent.HANDLER.post {
                if (success == 1) {
                    webView?.let {
                        JSHookAop.loadUrl(it,"javascript:paySuccess()")
                        it.loadUrl("javascript:paySuccess()")
                    }
                } else {
                    webView?.let {
                        // escapeJs keeps the message inside the single-quoted argument; for
                        // example, "can't pay" becomes payFail('can\'t pay').
                        val failJS = "javascript:payFail('${escapeJs(msg)}')"
                        JSHookAop.loadUrl(it,failJS)
                        it.loadUrl(failJS)
                    }
                }
            }
        }
    }

    /**
     * 0 for the normal album and 1 for the family album; the bridge sets it before the picker
     * opens, and compressorAdnUploadImage reads it after the result, so it must not change in
     * between.
     */
    private var photoType = 0

    // 带 android 桥的 WebView 只留本页打开的站点（及本地离线游戏服务），其它站点交给外部浏览器
    private fun isOwnPage(url: String?): Boolean {
        // A null URL or one without a host (for example "about:blank" or a data URL) returns
        // false. Hosts are compared without regard to case, so host "Abc" matches a start URL on
        // "abc". A null loadUrl parses to no host, which leaves only the local-server prefix able
        // to match.
        val host = Uri.parse(url ?: return false).host ?: return false
        return host.equals(Uri.parse(loadUrl ?: "").host, true) || url.startsWith(LocalHttpServer.getServerUrl() + "/")
    }

    /**
     * If no app can handle the URL, the failure is written to the log at error level and nothing
     * else happens.
     */
    private fun openOutside(url: String?) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            log("no activity for $url", false)
        }
    }

    /**
     * Moves back in WebView history when it can, flagging goBack for onReceivedTitle; otherwise
     * handleBackAction decides where to go.
     */
    private fun back() {
        // The !! follows the null check on the same field.
        if (webView != null && webView?.canGoBack()!!) {
            goBack = true
            webView?.goBack()
        } else {
            handleBackAction()
        }
    }

    /**
     * When loadUrl contains the marker text, system back sends
     * "javascript:AmiyouSDK.exitGameForce()" (the interpolated empty string adds nothing) and
     * opens family chat with code 5; it does not go back in history, and this method does not
     * finish the page.
     */
    override fun onBackPressed() {
        if ((loadUrl ?: "").contains("amiyosz")) {
            webView?.let {
                val loadJS = "javascript:AmiyouSDK.exitGameForce(${""})"
                JSHookAop.loadUrl(it,loadJS)
                it.loadUrl(loadJS)
            }
            val familyGroupId = NewCacheData.mFamilyGroupId
            NavigationUtil.gotoFamilyChatActivityCheck(this, familyGroupId, 5)
        } else {
            back()
        }
    }

    /**
     * With backActivity set, the page opens Home or Login for those two values and then returns
     * without calling finish here; any other value also just returns. Otherwise it may reopen
     * AnswerActivity and then CallActivity when their flags are set and iswindow is false, and
     * then finishes.
     */
    private fun handleBackAction() {
        if(!TextUtils.isEmpty(backActivity)) {
            if("Home" == backActivity) {
                AppUtils.startActivity(this, HomePage::class.java, true)
            }else if("Login" == backActivity) {
                AppUtil.startLoginActivity(this, null, true, 0)
            }
            return
        }

        if (CacheData.isanswer && !CacheData.iswindow) {
            val intent = Intent(this, AnswerActivity::class.java)
            intent.putExtra("fromEnter", "K")
            startActivity(intent)
        }
        if (CacheData.iscall && !CacheData.iswindow) {
            val intent = Intent(this, CallActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    override fun onDestroy() {
        // The local server started by loadGameUrl is stopped before the activity and WebView are
        // torn down.
        LocalHttpServer.stop()
        super.onDestroy()
        webView?.destroy()
        PayManager.onDestroy()
        // Cleared so that a resumed push check does not carry over.
        isCheckPush = false
        updateUserSettingPre.onDestroy()
        (webView?.parent as? ViewGroup)?.removeAllViews()
    }

    /**
     * Inner class so that bridge calls can reach this page's fields and methods; Android calls
     * these methods on a WebView thread rather than the main thread, and openPhotoAlbumPermission
     * and jumpToH5Page move their work onto a handler.
     */
    inner class Jsface : MyJsFaceBase() {

        @JavascriptInterface
        fun acceptUrl(imgUrl: String) {
            // 不做处理
        }

        @JavascriptInterface
        fun gameExit() {
            val familyGroupId = NewCacheData.mFamilyGroupId
            NavigationUtil.gotoFamilyChatActivityCheck(this@MyWebPage,
                familyGroupId, 4)
            finishPage()
        }

        @JavascriptInterface
        fun DownloadLink(str: String?) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(str)
            startActivity(intent)
        }

        @JavascriptInterface
        fun closePage() {
            finishPage()
        }

        @JavascriptInterface
        fun closeDialog() {
            finishPage()
        }

        @JavascriptInterface
        fun jumpReturnAppPage() {
            handleBackAction()
            finishPage()
        }

        @JavascriptInterface
        fun jumpToMinePage() {
            finishPage()
        }

        @JavascriptInterface
        fun close() {
            finishPage()
        }

        @JavascriptInterface
        fun openPhotoAlbum() {
            // Selects the default upload folder before the picker opens.
            photoType = 0
            openPhotoAlbumPermission()
        }

        @JavascriptInterface
        fun openPhotoAlbumFamily() {
            // Selects the family upload folder before the picker opens.
            photoType = 1
            openPhotoAlbumPermission()
        }

        @JavascriptInterface
        fun certerVideo() {
            AppUtils.startActivity(this@MyWebPage, VerifyCentrePage::class.java, true)
        }

        @JavascriptInterface
        fun toUserInfoPage(userId: Int) {
            NavigationUtil.gotoUserInfoActivity(this@MyWebPage, userId.toLong(),"h5链接")
        }

        @JavascriptInterface
        fun shareUrl(url: String?, type: String?, title: String?, content: String?, image: String?) {
            MyWebManager.doShare(this@MyWebPage, url, type, title, content, image, CacheData.mUserId, CacheData.mNick)
        }

        @JavascriptInterface
        fun shareTextToWxFriends(content: String?) {
            MyWebManager.doShare(ZyBaseAgent.getActivity(), "", "2", "", content, "", CacheData.mUserId, NewCacheData.mNick)
        }

        @JavascriptInterface
        fun toUserInfoPage(userId: Int, sex: Int) {
            if(sex != CacheData.mSex) {
                NavigationUtil.gotoUserInfoActivity(this@MyWebPage, userId.toLong(), "h5链接")
            }
        }

        @JavascriptInterface
        fun toPayDailyGiftPack(goodId : Int, payType:Int) {
            savePayOrder(goodId, payType, "")
        }

        @JavascriptInterface
        fun toPayDailyGiftPack(goodId : Int, payType:Int, extraInfo:String) {
            savePayOrder(goodId, payType, extraInfo)
        }

        @JavascriptInterface
        fun applyRewardsPoints() {
            HomePageData.getDailySign()?.request {
                if (it == 1) {
                    AppUtils.startActivity(this@MyWebPage, DailyRewardActivity::class.java, false)
                }
            }
        }

        @JavascriptInterface
        fun jumpToLoginPage() {
            LoginManager.startActivity(this@MyWebPage, 9, true)
        }

        @JavascriptInterface
        fun shareUrlAdvertise(url: String?, type: String?, title: String?, content: String?, image: String?) {
            MyWebManager.doShare(this@MyWebPage, url, type, title, content, image, CacheData.mUserId, CacheData.mNick)
        }

        @JavascriptInterface
        fun sureToResetAccount(userId:Int, logoutReason:String?) {
            if (userId <= 0) {
                AppUtil.showToast(this@MyWebPage,"用户失效，请重新注销")
                return
            }
            if (TextUtils.isEmpty(logoutReason)) {
                AppUtil.showToast(this@MyWebPage,"请至少选择一个注销理由")
                return
            }
            startSureResetAccount(userId.toLong(), logoutReason.toString())
        }

        @JavascriptInterface
        fun cancelResetAccount() {
            finishPage()
        }

        @JavascriptInterface
        fun setVisualConfig(info: String?) {
            if (TextUtils.isEmpty(info)) {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "参数为空")
                return
            }

            val videoConfig = Gson().fromJson(info, VideoConfig::class.java)
            if (videoConfig == null) {
                AppUtil.showToast(ZyBaseAgent.getActivity(), "参数为空")
                return
            }

            // On failure the code is passed to SettingUtil.errorCode; on success a toast is posted
            // and the page's successSetUp() is called.
            RequestManager.setVisualConfig(ZyBaseAgent.getActivity(), videoConfig, object : RequestBack() {

                override fun onFail(msg: String, code: Int, reqCode: Int) {
                    super.onFail(msg, code, reqCode)
                    SettingUtil.errorCode(code, this@MyWebPage,msg,true)
                }

                override fun onSuccess(`object`: Any?, msg: String?, code: Int, reqCode: Int) {
                    super.onSuccess(`object`, msg, code, reqCode)
                    ZyBaseAgent.HANDLER.post { AppUtil.showToast(ZyBaseAgent.getActivity(), msg) }
                    webView?.let {
                        JSHookAop.loadUrl(it,"javascript:successSetUp()")
                        it.loadUrl("javascript:successSetUp()")
                    }
                }
            })
        }

        @JavascriptInterface
        fun applyLogout(userId:Int, logoutReason:String?) {
            if (userId <= 0) {
                AppUtil.showToast(this@MyWebPage,"用户失效，请退出页面重新走注销流程")
                return
            }
            if (TextUtils.isEmpty(logoutReason)) {
                AppUtil.showToast(this@MyWebPage,"请至少选择一个注销理由")
                return
            }
            applyLogOut(userId.toLong(), logoutReason.toString())
        }

        @JavascriptInterface
        fun recalledLogout(userId:Int) {
            if (userId <= 0) {
                AppUtil.showToast(this@MyWebPage,"用户失效，请退出页面重新走注销流程")
                return
            }
            recalledLogOut(userId.toLong())
        }

        @JavascriptInterface
        fun shareImgBase64(imgBase64: String?, type: String?) {
            MyWebManager.doShare2(this@MyWebPage, type, imgBase64)
        }

        @JavascriptInterface
        fun jumpCustomerPage() {
            AppUtil.startCustomerWeb()
        }

        @JavascriptInterface
        fun rechargePay(type: Int) {
            if (type == 1) {
                DialogUtil.showRechargeDialog("充值：H5链接")
            } else {
                NavigationUtil.gotoEtcActivity("充值：H5链接")
            }
        }

        @JavascriptInterface
        fun rechargePay(type: Int, rechargeScene: String?) {
            if (type == 1) {
                DialogUtil.showRechargeDialog(AppUtils.getHtmlRechargeSource(rechargeScene))
            } else {
                NavigationUtil.gotoEtcActivity(AppUtils.getHtmlRechargeSource(rechargeScene))
            }
        }

        @JavascriptInterface
        fun jumpToAppPage(taskType: Int, taskName: String?) {
             MyWebManager.jumpTask(this@MyWebPage,taskType, taskName, false, helloPaiPaiPre) {
                when (it) {
                    1 -> {
                        webView?.let {
                            JSHookAop.loadUrl(it,"javascript:jumpToSuccess()")
                            it.loadUrl("javascript:jumpToSuccess()")
                        }
                    }
                    2 -> {
                        isCheckPush = true
                    }
                    3 -> {
                        updateUserSettingPre.reportLocation(this@MyWebPage)
                    }
                }
            }
        }

        @JavascriptInterface
        fun jumpToH5Page(h5Url: String ?) {
            postDelay(500) {
                h5Url?.let {
                    if (!isOwnPage(it)) {
                        openOutside(it)
                        return@postDelay
                    }
                    webView?.let { web ->
                        JSHookAop.loadUrl(web,it)
                        web.loadUrl(it)
                    }
                }
            }
        }

        @JavascriptInterface
        fun ddGiftAnimTask(effectUrl: String) {
            val source = AppUtils.getPageName(this@MyWebPage)
            giftPlayHelper.addTask(effectUrl, 0, source, true)
        }

        /**
         * 礼物墙送礼物
         */
        @JavascriptInterface
        fun sendGiftOnGiftWall(receiverId: Long, receiverName: String?, receiverAvatar: String?,
                               giftId: Int, giftNum: Int, giftPrice: Int, giftIcon: String?) {
            // Null text fields become empty strings before the event is posted; a later
            // FamilyGiftWallSendEvent with isSuccess is handled by onFamilyGiftWallSendEvent,
            // which calls jumpToSuccess().
            EventBus.getDefault().post(FamilyGiftEvent(1,
                receiverId, receiverName ?: "", receiverAvatar ?: "",
                giftId, giftNum, giftPrice, giftIcon ?: ""))
        }

        /**
         * 设置装扮
         */
        @JavascriptInterface
        fun dressSet(dressId: Int, dressName: String?, dressValidTime: Int, userId: Int) {
            // Failure shows the server message as a toast; success calls successDress() in the
            // page.
            RequestManager.dressSet(dressId, dressName,dressValidTime,userId,object : RequestBack() {

                override fun onFail(msg: String?, code: Int, reaCode: Int) {
                    super.onFail(msg, code, reaCode)
                    AppUtil.showToast(this@MyWebPage,msg)
                }

                override fun onSuccess(data: Any?, msg: String?, code: Int, reaCode: Int) {
                    super.onSuccess(data, msg, code, reaCode)
                    webView?.run {
                        JSHookAop.loadUrl(this,"javascript:successDress()")
                        loadUrl("javascript:successDress()")
                    }
                }
            })
        }

        /**
         * The closing bridge methods all end here so that finishing stays in one place.
         */
        private fun finishPage() {
            finish()
        }
    }

    /**
     * Calls successPay() for any recharge success event; this is a different page function from
     * the paySuccess() that savePayOrder calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccessEvent(event: RechargeSuccessEvent) {
        webView?.let {
            JSHookAop.loadUrl(it,"javascript:successPay()")
            it.loadUrl("javascript:successPay()")
        }
    }

    /**
     * The permission check is posted through ZyBaseAgent.HANDLER, and the gallery opens only once
     * WRITE_EXTERNAL_STORAGE is granted.
     */
    private fun openPhotoAlbumPermission() {
        ZyBaseAgent.HANDLER.post {
            PermissionXUtil.check(this,{ openPhotoAlbumFun() }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Request code 188 must match the check in onActivityResult; if opening the gallery throws,
     * the error is printed and a toast is shown.
     */
    private fun openPhotoAlbumFun() {
        try {
            PictureSelectorUtils
                .openGallery(this)
                .setSelectionMode(1)
                .setPermissionsInterceptListener(PicturePermissionListener())
                .forResult(188)
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.showToast(this, "打开相机异常")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for request code 188 is handled; an empty selection or an empty
        // list of local paths stops here, and only the first path is uploaded.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val mediaPathList = PictureSelector
                .obtainSelectorList(data)

            if (mediaPathList.isEmpty()) return

            val localArr = PictureSelectorUtils.getPhotoLocalPath(mediaPathList)
            if (localArr.isNullOrEmpty()) return

            compressorAdnUploadImage(localArr[0])
        }
    }

    internal fun paramsToWebView(imgUrl: String?) {
        // Backslashes are doubled first, so escapes added later are not doubled again; for
        // example, "a'b" becomes acceptUrl('a\'b'), and a newline becomes backslash followed by n.
        val js = "javascript:acceptUrl('${escapeJs(imgUrl)}')"
        // Posted through ZyBaseAgent.HANDLER because the upload callback that calls this method
        // does not run on a known thread.
        ZyBaseAgent.HANDLER.post { webView?.let {
            JSHookAop.loadUrl(it,js)
            it.loadUrl(js)
        } }
    }

    // 转义后再拼入 JS 单引号字符串
    private fun escapeJs(value: String?): String? =
        value?.replace("\\", "\\\\")?.replace("'", "\\'")?.replace("\n", "\\n")?.replace("\r", "\\r")

    override fun onRestart() {
        super.onRestart()
        webView?.let {
            // Each restart from the stopped state calls the page's close() function.
            JSHookAop.loadUrl(it,"javascript:close()")
            it.loadUrl("javascript:close()")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFamilyGiftWallSendEvent(event: FamilyGiftWallSendEvent) {
        // Only a successful send is reported to the page.
        if (event.isSuccess) {
            webView?.let {
                JSHookAop.loadUrl(it,"javascript:jumpToSuccess()")
                it.loadUrl("javascript:jumpToSuccess()")
            }
        }
    }

    /**
     * On success it clears login data, resets the cached user id, age and saved nickname, then
     * opens login with NEW_TASK and CLEAR_TASK so the earlier screens are removed; on failure it
     * passes the code and a prefixed message to SettingUtil.errorCode.
     */
    private fun startSureResetAccount(userId:Long, logoutReason:String) {
        FindPresenter().resetAccount(this,
            ResetAccountRequest(userId, logoutReason),object : RequestCallback {
            override fun onSuccess(`object`: Any, msg: String, code: Int, reqCode: Int) {
                AppUtil.showToast(this@MyWebPage, "账号注销成功")
                LoginOutManager.clearData(this@MyWebPage)
                CacheData.mUserId = 0
                CacheData.mAge = ""
                Cache.getInstance().save("myNickName", "")
                val intent = Intent(this@MyWebPage, LoginPageNew::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                AppUtil.startLoginActivity(this@MyWebPage, intent, true, 7)
            }

            override fun onFail(msg: String?, code: Int, reqCode: Int) {
                SettingUtil.errorCode(
                    code,
                    this@MyWebPage,
                    "注销异常：$msg"
                )
            }
        })
    }

    private fun applyLogOut(userId:Long, logoutReason:String) {
        // Success calls successRevoke() in the page; failure goes to SettingUtil.errorCode.
        RequestManager.applyLogout(this, ResetAccountRequest(userId, logoutReason),object : RequestBack() {
            override fun onSuccess(`object`: Any?, msg: String?, code: Int, reqCode: Int) {
                webView?.let {
                    JSHookAop.loadUrl(it,"javascript:successRevoke()")
                    it.loadUrl("javascript:successRevoke()")
                }
            }

            override fun onFail(msg: String, code: Int, reaCode: Int) {
                SettingUtil.errorCode(code,this@MyWebPage,msg)
            }
        })
    }

    private fun recalledLogOut(userId:Long) {
        // Success shows a toast and closes this page; failure goes to SettingUtil.errorCode.
        RequestManager.recalledLogout(this, Test(userId), object : RequestBack() {
            override fun onSuccess(`object`: Any?, msg: String?, code: Int, reqCode: Int) {
                AppUtil.showToast(this@MyWebPage,"已撤销成功")
                finish()
            }

            override fun onFail(msg: String, code: Int, reaCode: Int) {
                SettingUtil.errorCode(code,this@MyWebPage,msg)
            }
        })
    }

    override fun updateUserSettingBack() {

    }

    /**
     * Writes nothing unless ConfigValue.isOpenLog is on; by default it logs at debug level, and
     * passing false logs at error level.
     */
    fun log(msg: String, isDebug: Boolean = true) {
        if (ConfigValue.isOpenLog) {
            if (isDebug) {
                LogUtil.d(TAG, msg)
            } else {
                LogUtil.e(TAG, msg)
            }
        }
    }

    /**
     * Built only when jumpToAppPage first needs it.
     */
    private val helloPaiPaiPre by lazy { HelloPaiPaiPre() }

    /**
     * Set by a jumpToAppPage result of 2, read in onResume and cleared in onDestroy.
     */
    private var isCheckPush = false
}
