/*
 * Sets up Android WebViews in two ways. initView first blanks the view through reset, then applies
 * a profile with no caching, JavaScript and DOM storage on, and database storage off. initSetting
 * skips the reset and applies a lighter, cache-first profile. The three static strings are key
 * names for a page's URL, title and type.
 */
package talnobex.com.zysj.mjy.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import talnobex.belvetia.chat.app.utils.BelvetiaLogUtil;

public abstract class CommonWeb {

    public static String WEB_URL = "myWebUrl";

    public static String WEB_TITLE = "myWebTitle";

    public static String WEB_TYPE = "myWebType";

    public static void initView(final WebView webView) {
        // reset runs first so the previous page, history and cache are gone before the new
        // settings apply. reset tolerates null, but getSettings below would throw on a null view.
        reset(webView);

        final WebSettings webSettings = webView.getSettings();
        //缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true); //设置dom缓存
        webSettings.setDatabaseEnabled(false);
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //是否允许通过javascript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void reset(WebView webView) {
        try {
            if (webView != null) {
                // The hook helper and the WebView receive the same empty HTML document with null
                // base and history URLs.
                JSHookAop.loadDataWithBaseURL(webView, null, "", "text/html", "utf-8", null);
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                // Passing true also drops disk-cached files.
                webView.clearCache(true);
            }

        } catch (Exception e) {
            // Failures are logged and swallowed, so initView still goes on to apply its settings.
            e.printStackTrace();
            BelvetiaLogUtil.e("CommonWeb_", " ERROR:" + e.getMessage());
        }
    }

    public static void initSetting(final WebView webView) {
        WebSettings webSettings = webView.getSettings();

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        //优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setDomStorageEnabled(true); //设置dom缓存
        // Unlike initView, database storage is enabled here.
        webSettings.setDatabaseEnabled(true);
    }
}
