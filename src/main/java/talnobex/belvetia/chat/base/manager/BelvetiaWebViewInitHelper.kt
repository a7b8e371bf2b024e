/*
 * Sets up a WebView for H5 pages and remembers page versions between loads. initSettingCache picks
 * a cache mode from four inputs: a "1=0" URL flag, the URL's refreshCacheVersion compared with the
 * value stored under its base path, the event-bus flag and the network state. It then turns on
 * storage, JavaScript and autoplay. loadSuccess stores that version after a load, so it must run
 * for the comparison to find a match next time, and enableGameOfflineSupport called afterwards
 * replaces the cache mode with no caching.
 */
package talnobex.belvetia.chat.base.manager

import android.annotation.SuppressLint
import android.text.TextUtils
import android.webkit.WebSettings
import android.webkit.WebView

import talnobex.belvetia.chat.app.utils.AppUtils
import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent
import talnobex.belvetia.base.common.utils.BelvetiaNetWorkUtil
import talnobex.belvetia.chat.app.utils.BelvetiaSpUtils
class BelvetiaWebViewInitHelper {

    private val TAG = "WebViewInitHelper_"

    @SuppressLint("SetJavaScriptEnabled")
    fun initSettingCache(
        webView: WebView?,
        url: String?,
        isFromEventBus: Boolean
    ) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return
        }
        //link带参数1=0 且版本号未变化时，优先使用本地缓存
        var openCache: Boolean =
            if (!url!!.contains("1=0")) {
                true
            } else {
                false
            }
        val settings = webView.settings
        val basePathUrl = AppUtils.getUrlBasePath(url)
        val versionCode = AppUtils.getUrlParams(url, "refreshCacheVersion")
        val spUtils = BelvetiaSpUtils
        val cacheCode = spUtils.getString(basePathUrl)
        // Example: stored "3" and the URL carries "4", so openCache becomes true and LOAD_DEFAULT
        // is used. A URL without the parameter never changes openCache here.
        if (!TextUtils.isEmpty(versionCode) && !TextUtils.equals(
                versionCode,
                cacheCode
            )
        ) {//版本号有变化，不优先使用本地缓存
            openCache = true
        }
        if (!openCache && !isFromEventBus) {
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        } else {
            settings.cacheMode = WebSettings.LOAD_DEFAULT
        }
        // With no network, cache-first wins over every choice above.
        if (!BelvetiaNetWorkUtil.isNetworkConnected(webView.context)) {
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        val path =
            BelvetiaKBaseAgent.application.applicationContext.filesDir.absolutePath + "/webCache/" //缓存在私有目录web目录下
        val pathInit = spUtils.getBoolean("hasInitWebPath", false)
        if (!pathInit) {
            spUtils.putBoolean("hasInitWebPath", true)
        }
        settings.databasePath = path
        settings.databaseEnabled = true
        settings.loadsImagesAutomatically = true
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口。
        settings.mediaPlaybackRequiresUserGesture = false //设置自动播放
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    fun loadSuccess(url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val basePathUrl = AppUtils.getUrlBasePath(url)
        val versionCode = AppUtils.getUrlParams(url, "refreshCacheVersion")
        // Nothing is stored when either part is empty, leaving any earlier version for that base
        // path in place.
        if (!TextUtils.isEmpty(versionCode) && !TextUtils.isEmpty(basePathUrl)) {
            val spUtils = BelvetiaSpUtils
            spUtils.putString(basePathUrl, versionCode!!)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun enableGameOfflineSupport(
        webView: WebView?
    ) {
        if (webView == null) return
        val settings = webView.settings
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        // Overrides the mode initSettingCache chose, so the order of the two calls decides the
        // final mode.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

}
