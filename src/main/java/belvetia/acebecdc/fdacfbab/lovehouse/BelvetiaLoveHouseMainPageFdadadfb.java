/*
 * Hosts a web page in a WebView and lets that page call back into the app. onCreate inflates the
 * layout, init finds the WebView, and initWeb turns on JavaScript and storage, registers JsFace
 * under the name "android", attaches both client objects and loads the URL from the launching
 * Intent's "url" extra. The same extra is read again on every main-frame navigation to decide
 * which host stays in the view. A shared loading overlay is closed when the page finishes, when a
 * load fails, when an SSL error occurs and when progress reaches 100. JsFace methods send settings
 * and relation requests, then refresh the page or finish the activity.
 */
package belvetia.acebecdc.fdacfbab.lovehouse;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.youth.banner.util.LogUtils;

import belvetia.im.ui.BelvetiaIMBaseActivity;
import belvetia.acebecdc.fdacfbab.R;
import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import belvetia.app.data.bean.UserSettingReq;
import belvetia.app.chat.utils.http.BelvetiaRequestManagerNew;
import belvetia.bfbcdeba.deaabaab.utils.http.RequestBack;

import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.com.zysj.mjy.utils.ToastUtil;

public class BelvetiaLoveHouseMainPageFdadadfb extends BelvetiaIMBaseActivity {
    /**
     * Set once in init; JsFace callbacks use this field to run script in the page after a request
     * succeeds.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_love_house_main_layout);
        init();
    }

    private void init() {
        webView = findViewById(R.id.loveHouseWebMain);
        // If the layout has no view with this id, nothing is configured and the activity shows its
        // layout without a page.
        if (webView == null) {
            return;
        }
        initWeb(webView);
    }



    /**
     * The bridge and clients are attached before the URL is loaded, so the first page already sees
     * window.android and its navigations go through the host check in setWebViewClient.
     */
    public void initWeb(WebView webView) {
        String url = getIntent().getStringExtra("url");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cached content is used whenever it is present, even if expired; the network is used only
        // when there is none.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.addJavascriptInterface(new JsFace(), "android");

        setWebChromeClient(webView);
        setWebViewClient(webView);
        Log.d("LoveHouse", "当前的爱情小屋链接：" + url);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // A missing or empty extra leaves the WebView configured but blank, and no client callback
        // fires.
        if (url == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Passes the URL to the analytics hook before the real load on the next line.
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    private void setWebViewClient(WebView webView) {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 带 android 桥的 WebView 只留本页打开的站点，其它站点交给外部浏览器
                String allowedHost = Uri.parse(String.valueOf(getIntent().getStringExtra("url"))).getHost();
                if (request.isForMainFrame() && (allowedHost == null || !allowedHost.equalsIgnoreCase(request.getUrl().getHost()))) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        Log.e("LoveHouse", "no activity for " + request.getUrl());
                    }
                    // Returning true stops the WebView from loading the URL itself, even when no
                    // app could handle the intent.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                String errorCode = "";
                String description = "";
                if (error != null) {
                    errorCode = error.getErrorCode() + "";
                    if (error.getDescription() != null) {
                        description = error.getDescription().toString();
                    }
                }
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load, so a page with a certificate error is never shown;
                // the overlay is then closed below.
                sslErrorHandler.cancel();
                String primaryError = "";
                String error = "";
                if (sslError != null) {
                    primaryError = String.valueOf(sslError.getPrimaryError());
                    error = sslError.toString();
                }
                BelvetiaMyLoadViewManager.close();
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    private void setWebChromeClient(WebView webView) {
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.d("网页加载进度：" + newProgress + "%");
                // Close can run here and again in onPageFinished or an error callback for the same
                // load.
                if (newProgress == 100) {
                    BelvetiaMyLoadViewManager.close();
                }
            }
        };

        webView.setWebChromeClient(webChromeClient);
    }


    /**
     * Page script calls these as window.android.<name>; the WebView runs them on its own
     * background thread, not the UI thread.
     */
    public class JsFace extends BelvetiaMyJsFaceBase {

        //自动打卡设置成功之后
        @JavascriptInterface
        public void autoClockInSuccess() {
        }


        //自动打卡更改
        @JavascriptInterface
        public void autoClockIn(int clockStatus) {
            // The page passes the current status and the request sends its opposite: 0 becomes 1,
            // and any other value, such as 1 or 2, becomes 0.
            if (clockStatus == 0) {
                clockStatus = 1;
            } else {
                clockStatus = 0;
            }
            BelvetiaRequestManagerNew.autoClockInSwitch(new UserSettingReq(AppUtils.getUserId(), clockStatus, null, null), new RequestBack() {
                @Override
                public void onSuccess(Object o, String msg, int code, int requestId) {
                    super.onSuccess(o, msg, code, requestId);
                    autoClockInSuccess();
                    WebView mWebView = webView;
                    // Runs the page's own onRefreshPage() script function, not the JsFace method
                    // of the same name.
                    String url = "javascript:onRefreshPage()";
                    JSHookAop.loadUrl(mWebView, url);
                    mWebView.loadUrl(url);

                }
            });
        }


        //解除情侣关系
        @JavascriptInterface
        public void removeLoverRelation() {
            LogUtils.d("关闭当前的页面啊啊啊啊啊");

            // The partner id comes from the static Constants.chatPageUserId, so that field must be
            // set before the page calls in.
            BelvetiaRequestManagerNew.removeLoveRelation(AppUtils.toLong(Constants.chatPageUserId), new RequestBack() {
                @Override
                public void onFail(String msg, int code, int requestId) {
                    super.onFail(msg, code, requestId);
                }

                @Override
                public void onSuccess(Object o, String msg, int code, int requestId) {
                    super.onSuccess(o, msg, code, requestId);
                    // Only success closes the activity; on failure the page stays open with no
                    // message.
                    finish();
                }
            });
        }

        //解除情侣关系成功
        @JavascriptInterface
        public void removeLoverRelationSuccess() {
            LogUtils.d("关闭当前的页面啊啊啊啊啊");
            ToastUtil.showToast("removeLoverRelationSuccess");
        }

        //刷新方法
        @JavascriptInterface
        public void onRefreshPage() {
            LogUtils.d("关闭当前的页面啊啊啊啊啊");
            ToastUtil.showToast("onRefreshPage");
        }

        //关闭页面
        @JavascriptInterface
        public void closePage() {
            LogUtils.d("关闭当前的页面啊啊啊啊啊");
            finish();
        }

        //去执行任务
        @JavascriptInterface
        public void doTask(int taskType) {
            // Like closePage, this only ends the activity; taskType is not read.
            finish();
        }
    }
}
