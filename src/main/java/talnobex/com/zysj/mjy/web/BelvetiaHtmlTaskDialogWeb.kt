/*
 * Shows a web page inside a custom dialog through one reused WebView that exposes a JavaScript
 * bridge named android. show moves the work to the UI thread. startShow closes any previous
 * dialog, sets up and loads the WebView, and arms a two-second fallback timer. Either
 * onPageFinished or the second timeout then calls showDialog, which attaches the WebView to a new
 * dialog. The page calls back through JsFace to close the dialog, post EventBus events or open
 * other screens, while paySuccess, payFail, adjustSuccess and setPriceBackEvent call named
 * functions in the page.
 */
package talnobex.com.zysj.mjy.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jaltavel.mjy.ui.family.BelvetiaFamilyChatActivity

import belvetia.app.base.bean.BelvetiaMyJsFaceBase
import belvetia.bfbcdeba.deaabaab.callback.Callback
import belvetia.app.core.dialog.BelvetiaCustomDialog

import talnobex.com.zysj.mjy.utils.AppUtil
import talnobex.com.zysj.mjy.utils.BelvetiaHelloPaiPaiPre
import talnobex.com.zysj.mjy.utils.BelvetiaMFGT
import talnobex.belvetia.app.common.event.BelvetiaEventPriceSetting
import talnobex.belvetia.app.common.event.FamilyGiftEvent
import talnobex.belvetia.lib.common.eventbus.BelvetiaEventRechargeSend
import talnobex.belvetia.base.common.extras.isNoEmpty
import talnobex.belvetia.chat.base.manager.BelvetiaWebViewInitHelper
import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.Constants
import talnobex.belvetia.chat.app.utils.BelvetiaSpKey
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent.HANDLER
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent.getActivity
import talnobex.belvetia.chat.app.utils.SpUtils2
import org.greenrobot.eventbus.EventBus

class BelvetiaHtmlTaskDialogWeb  {

    private val TAG = "HtmlTaskDialogWeb_"

    /**
     * One bridge instance is registered on every load; it also holds the current dialog and
     * WebView so page callbacks can close them.
     */
    private val jsFace by lazy { JsFace() }
    private val webViewHelper: BelvetiaWebViewInitHelper by lazy { createWebViewHelper() }
    /**
     * Created on first access with the context from getActivity(), then reused for every dialog,
     * which is why finishDialog must remove it from its old parent.
     */
    private val webView: WebView by lazy { createWebView() }
    /**
     * Passed to BelvetiaMyWebManager.jumpTask whenever the page asks to jump to an app page.
     */
    val helloPaiPaiPre: BelvetiaHelloPaiPaiPre by lazy { createHelloPaiPaiPre() }
    private var checkCloseTask: Runnable? = null
    private var checkLoadTask: Runnable? = null
    var dialog: BelvetiaCustomDialog? = null
        private set
    private var isLoadFinish = false
    /**
     * Counts fallback timeouts since the last show call; show resets it to 0 but startShow does
     * not, so retries made through startShow keep counting.
     */
    private var checkCount = 0
    /**
     * 0 selects the dialog's default constructor; any other value is passed as the theme.
     */
    var themeId:Int = 0
    /**
     * When non-null, a finished load also stores today's date under KEY_WEB_DIALOG_HOME, and
     * finishDialog invokes it after closing.
     */
    var closeCallback: Callback? = null

    private fun init() {

    }

    fun initWebView() {
        init()
        webView.setBackgroundColor(Color.TRANSPARENT)
    }


    /**
     * Same as the overload above, but also starts loading loadUrl ahead of any show call.
     */
    fun initWebView(loadUrl: String) {
        init()
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.loadUrl(loadUrl)
    }


    /**
     * startShow touches the dialog and the WebView, which must happen on the UI thread, so calls
     * from other threads are posted to HANDLER.
     */
    fun show(data: String, loadUrl: String) {
        checkCount = 0
        if(AppUtils.isUiThread()){
            startShow(data, loadUrl)
        }else{
            HANDLER.post {
                startShow(data, loadUrl)
            }
        }
    }

    private fun startShow(data: String, loadUrl: String) {
        dialog?.apply {
            if (isShowing){
                try {
                    dismiss()
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
        // Closing through the bridge detaches the WebView and fires closeCallback before the new
        // load begins.
        dialog?.run {
            jsFace.finishDialog()
            dialog = null
        }
        // An empty URL only closes the previous dialog and shows nothing.
        if (TextUtils.isEmpty(loadUrl)) {
            return
        }

        // Cancels a pending fallback so that only one timer is armed per load.
        checkLoadTask?.apply {
            HANDLER.removeCallbacks(this)
            checkLoadTask = null
        }

        isLoadFinish = false

        webViewHelper.initSettingCache(webView, loadUrl, false)
        webView.addJavascriptInterface(jsFace, "android")
        setWebChromeClient(webView)
        setWebViewClient(webView, data, loadUrl)
        webView.loadUrl(loadUrl)

        // While the activity is finishing the page still loads, but no fallback timer is armed, so
        // onPageFinished is then the only route to showDialog.
        if (AppUtils.isPageFinish(getActivity()))return
        checkCloseTask?.apply {
            HANDLER.removeCallbacks(this)
            checkCloseTask = null
        }
        if(checkLoadTask == null){
            // If the dialog is already showing, the timer just clears itself. Example: the first
            // timeout makes checkCount 1, so the whole load is retried. The second makes it 2, so
            // the page is reloaded and the dialog is shown without waiting for onPageFinished.
            checkLoadTask = Runnable {
                if (dialog?.isShowing == true){
                    checkLoadTask?.run {
                        HANDLER.removeCallbacks(this)
                        checkLoadTask = null
                    }
                    return@Runnable
                }

                checkCount++
                if (checkCount < 2){
                    startShow(data, loadUrl)
                    return@Runnable
                }
                webView.loadUrl(loadUrl)
                showDialog(data)
            }
        }
        // The fallback fires 2000 ms after the load starts unless onPageFinished cancels it first.
        HANDLER.postDelayed(checkLoadTask!!, 2000)
    }


    private fun setWebViewClient(view: WebView, data: String, loadUrl: String) {

        view.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from navigating. Subframe requests and main-frame
            // requests to the same host, compared ignoring case, load inside the WebView.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // 带 android 桥的 WebView 只留弹窗打开的站点，其它站点交给外部浏览器
                if (request.isForMainFrame && !Uri.parse(loadUrl).host.equals(request.url.host, true)) {
                    try {
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)
            }

            // Runs for the first load and for the reload made on the fallback path.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                isLoadFinish = true

                webViewHelper.loadSuccess(loadUrl)

                checkCloseTask?.apply {
                    HANDLER.removeCallbacks(this)
                    checkCloseTask = null
                }
                checkLoadTask?.apply {
                    HANDLER.removeCallbacks(this)
                    checkLoadTask = null
                }
                // Keeps the finish of the fallback reload from opening a second dialog over the
                // one already shown.
                if (dialog != null && dialog!!.isShowing)return

                if (closeCallback != null){
                    val time = System.currentTimeMillis()
                    val date = AppUtil.getDate(time, "yyyy-MM-dd")
                    SpUtils2.putString(BelvetiaSpKey.KEY_WEB_DIALOG_HOME, date)
                }
                showDialog(data)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                val errorCode = error.errorCode
                val errorDescription = if (error.description != null) error.description.toString() else ""
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Cancels the load instead of continuing past the certificate error.
                handler.cancel()
                val primaryError = error.primaryError
                error.toString()
            }
        }
    }

    /**
     * Builds a new dialog on every call and does not reuse the previous one.
     */
    private fun showDialog(data: String) {
        val mActivity = getActivity()
        // Retries every second until the activity returned by getActivity() is no longer
        // finishing; each retry fetches the activity again.
        if (AppUtils.isPageFinish(mActivity)){
            HANDLER.postDelayed({
                showDialog(data)
            }, 1000)
            return
        }

        if (themeId != 0) {
            dialog = BelvetiaCustomDialog(mActivity, themeId, "")
        } else {
            dialog = BelvetiaCustomDialog(mActivity)
        }

        dialog?.apply {
            jsFace.dialog = this
            jsFace.webView = webView
            // The shared WebView becomes the content, so it must have no parent at this point;
            // finishDialog is what removes it.
            setContentView(webView)
            cancelable()
            // Closing the dialog by any means runs finishDialog, which fires closeCallback and
            // clears both dialog references.
            setCloseCallback {
                jsFace.finishDialog()
                dialog = null
            }
            show()
        }
        // data is inserted unquoted into dataCallback(...), so it must already be a JavaScript
        // expression such as a JSON object. It is sent one second after the dialog is shown.
        if(!TextUtils.isEmpty(data)){
            HANDLER.postDelayed({
                if(!TextUtils.isEmpty(data))callDataToJs(data)
            }, 1000)
        }
    }

    private fun setWebChromeClient(view: WebView) {
        view.webChromeClient = object : WebChromeClient() {}
    }

    /**
     * Posted because WebView calls must run on the UI thread; the page's paySuccess is queued
     * before the dialog closes.
     */
    fun paySuccess() {
        HANDLER.post {
            webView.loadUrl("javascript:paySuccess()")
            jsFace.closeDialog()
        }
    }

    /**
     * A null msg reaches the page as the text null.
     */
    fun payFail(msg: String?) {
        HANDLER.post {
            // escape the message so it stays inside the single-quoted JS string
            webView.loadUrl("javascript:payFail('" + msg?.replace("\\", "\\\\")?.replace("'", "\\'") + "')")
            jsFace.closeDialog()
        }

    }

    /**
     * Not posted to HANDLER, because its only caller already runs inside a HANDLER callback.
     */
    private fun callDataToJs(data: String) {
        webView.loadUrl("javascript:dataCallback($data)")
    }

    fun adjustSuccess() {
        HANDLER.post { webView.loadUrl("javascript:adjustSuccess()")}
    }

    fun setPriceBackEvent() {
        HANDLER.post {
            webView.loadUrl("javascript:jumpToSuccess()")
        }
    }

    inner  class JsFace : BelvetiaMyJsFaceBase() {

        /**
         * Set by showDialog, so both are null until the first dialog is shown. finishDialog clears
         * dialog but keeps webView.
         */
        var dialog: BelvetiaCustomDialog? = null
        var webView: WebView? = null

        /**
         * closeTestTo, gotItTo, closePage and closeDialog are four names the page may call, and
         * each one only runs finishDialog.
         */
        @JavascriptInterface
        fun closeTestTo(){
            finishDialog()
        }

        @JavascriptInterface
        fun gotItTo(){
            finishDialog()
        }

        @JavascriptInterface
        fun jumpCustomerPage(){
            AppUtil.startCustomerWeb()
        }

        @JavascriptInterface
        fun closePage(){
            finishDialog()
        }

        @JavascriptInterface
        fun closeDialog(){
            finishDialog()
        }

        /**
         * The recharge and toPayDailyGiftPack overloads differ only in the third event argument, 0
         * or 1. The three-argument forms also forward extraInfo and derive the source label from
         * it in place of htmlTaskDialog.
         */
        @JavascriptInterface
        fun recharge(money: Int, payId: Int) {
            EventBus.getDefault().post(BelvetiaEventRechargeSend(money, payId, 0, "", "htmlTaskDialog"))
        }

        @JavascriptInterface
        fun recharge(money: Int, payId: Int, extraInfo: String) {
            EventBus.getDefault().post(BelvetiaEventRechargeSend(money, payId, 0, extraInfo, AppUtils.getHtmlRechargeSource(extraInfo)))
        }

        @JavascriptInterface
        fun toPayDailyGiftPack(money: Int, payId: Int) {
            EventBus.getDefault().post(BelvetiaEventRechargeSend(money, payId, 1, "", "htmlTaskDialog"))
        }

        @JavascriptInterface
        fun toPayDailyGiftPack(money: Int, payId: Int, extraInfo: String) {
            EventBus.getDefault().post(BelvetiaEventRechargeSend(money, payId, 1, extraInfo, AppUtils.getHtmlRechargeSource(extraInfo)))
        }

        /**
         * When jumpTask reports result 1, the page's jumpToSuccess is called; any other result
         * sends nothing back.
         */
        @JavascriptInterface
        fun jumpToAppPage(pageType: Int, skipParam: String?) {
            BelvetiaMyWebManager.jumpTask(getActivity(), pageType, skipParam, false, helloPaiPaiPre) { result ->
                if (result == 1) {
                    webView?.loadUrl("javascript:jumpToSuccess()")
                }
            }
        }

        /**
         * The dialog is closed even when url is null; otherwise the URL opens in the app's own web
         * page.
         */
        @JavascriptInterface
        fun jumpToH5Page(url: String?) {
            finishDialog()
            url?.run {
                AppUtil.jumpToMyWebPage(getActivity(), this, "", false)
            }
        }

        /**
         * The chat and video variants differ only in the second argument, 1 or 2.
         * Constants.chatUserId is converted with AppUtils.toLong.
         */
        @JavascriptInterface
        fun adjustPriceChat() {
            EventBus.getDefault().post(BelvetiaEventPriceSetting(AppUtils.toLong(Constants.chatUserId), 1, null))
        }

        @JavascriptInterface
        fun adjustPriceVideo() {
            EventBus.getDefault().post(BelvetiaEventPriceSetting(AppUtils.toLong(Constants.chatUserId), 2, null))
        }

        /**
         * Signing runs only when a presenter exists and familyId is non-empty. The dialog then
         * closes whatever code onBack reports.
         */
        @JavascriptInterface
        fun familyBoxSign(familyId:String?){
            HANDLER.post {
                val familyChatPresenter = BelvetiaFamilyChatActivity().familyChatPresenter
                if (familyChatPresenter != null && isNoEmpty(familyId)) {
                    familyChatPresenter.executeFamilySign(familyId!!, object : talnobex.com.zysj.mjy.callback.BelvetiaCallBackAny {
                        override fun onBack(code: Int, msg: String?, data: Any?) = finishDialog()
                    })
                }
            }
        }

        /**
         * The userId from the page is widened to Long and sent with the source label h5弹窗.
         */
        @JavascriptInterface
        fun toUserInfoPage(userId:Int){
            getActivity().run {
                BelvetiaMFGT.gotoUserInfoActivity(this, userId.toLong(),"h5弹窗")
            }
        }

        /**
         * The page's gift fields are forwarded unchanged in a FamilyGiftEvent whose first argument
         * is 1.
         */
        @JavascriptInterface
        fun sendGiftOnGiftWall(targetUid:Long, receiverName:String, receiverAvatar:String, giftType:Int, giftNum:Int, giftMoney:Int, giftIcon:String){
            FamilyGiftEvent(1, targetUid, receiverName, receiverAvatar, giftType, giftNum, giftMoney, giftIcon).apply {
                EventBus.getDefault().post(this)
            }
        }

        /**
         * Callers may be on the bridge thread, so all work is posted to the UI thread. The WebView
         * is removed from its parent first, because a view with a parent cannot be set as another
         * dialog's content.
         */
        fun finishDialog() {
            HANDLER.post {
                val parent = webView?.parent
                if (parent is ViewGroup && webView != null){
                    try {
                        parent.removeView(webView)
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
                dialog?.closeDialog()
                dialog = null
                // A second post runs closeCallback only after this whole close step has finished.
                if (closeCallback != null){
                    HANDLER.post {
                        closeCallback?.callback()
                    }
                }
            }
        }
    }

    private fun createHelloPaiPaiPre(): BelvetiaHelloPaiPaiPre {
        return BelvetiaHelloPaiPaiPre()
    }

    private fun createWebView() :WebView {
        return WebView(getActivity())
    }

    private fun createWebViewHelper(): BelvetiaWebViewInitHelper {
        return BelvetiaWebViewInitHelper()
    }


}
