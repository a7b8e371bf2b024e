/*
 * Hosts a love-story share page in a WebView whose URL and header title come from the "webUrl" and
 * "title" intent extras. onCreate builds the view and wires the bridge and clients through
 * initLoveStory, which then starts the load. A shared loading indicator opens on each page start
 * and is closed by whichever finish, error or full-progress callback fires. Page scripts call the
 * JsFace methods through the "android" object to open more pages or to hand story data to
 * LoveStoryUploadPageData. Back navigation walks the WebView history first and leaves the screen
 * only when none is left.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.app.base.bean.BelvetiaMyJsFaceBase;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.web.CommonWeb;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.AppUtils;

import me.jessyan.autosize.utils.LogUtils;

public class BelvetiaLoveStoryShareWeb extends BasePage {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = R.layout.lljytcbl_layout_share_love_web_2;
        setContentView(layout);
        webView = findViewById(R.id.shareLoveStoryPageWeb);
        // The WebView must be found before initLoveStory, which both configures it and starts
        // loading the webUrl extra.
        initLoveStory(webView);
        String title = getIntent().getStringExtra("title");
        TextView titView = findViewById(com.jaltavel.mjy.R.id.customerWebTitle);
        titView.setText(title);
        // The header back button and the system back key both go through backOut, so both step
        // back through page history before closing.
        findViewById(com.jaltavel.mjy.R.id.customerWebBack).setOnClickListener(v -> {
            backOut();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onBackPressed() {
        backOut();
    }

    private void backOut() {
        // While the WebView has history, each back press goes only one page back; the flag below
        // is set only on the press that closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            /**
             * 标识：从分享web返回。
             */
            BelvetiaLoveStoryEnterData.setBackFromShareWeb(true);
            finish();
        }
    }

    public void initLoveStory(WebView webView) {
        CommonWeb.initSetting(webView);
        // The bridge is registered before the load starts, so the first page loaded can already
        // call it.
        webView.addJavascriptInterface(new JsFace(), "android");
        setWebChromeClient(webView);
        setWebViewClient(webView);

        String url = getIntent().getStringExtra("webUrl");
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    private void setWebViewClient(WebView mWebView) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 带 android 桥的 WebView 只留所示页面的站点，其它站点交给外部浏览器
                if (BelvetiaLoveStoryHomeWeb.openOtherSiteOutside(BelvetiaLoveStoryShareWeb.this, view, request)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start reopens the shared loading view for this activity.
                BelvetiaMyLoadViewManager.show(BelvetiaLoveStoryShareWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The indicator is also closed in the error, SSL and progress callbacks, so
                // close() may run several times for one load.
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    error.getErrorCode();
                    if (error.getDescription() != null) {
                        error.getDescription().toString();
                    }
                }
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() refuses the request on any certificate error instead of proceeding, and
                // the indicator is closed here too.
                handler.cancel();
                if (error != null) {
                    error.getPrimaryError();
                    error.toString();
                }
                BelvetiaMyLoadViewManager.close();
            }
        });
    }

    private void setWebChromeClient(WebView mWebView) {
        mWebView.setWebChromeClient(new WebChromeClient() {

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
                // At 100 percent the indicator is closed as well as in onPageFinished, whichever
                // comes first.
                if (newProgress == 100) {
                    BelvetiaMyLoadViewManager.close();
                }
            }
        });
    }

    public class JsFace extends BelvetiaMyJsFaceBase {

        @JavascriptInterface
        public void toStoryList(String webUrl, String title) {
            // Uses the same "webUrl" and "title" extra keys this activity reads, so the script
            // chooses both the next URL and its header.
            Intent intent = new Intent(BelvetiaLoveStoryShareWeb.this, BelvetiaLoveStoryExplainWeb.class);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("title", title);
            BelvetiaLoveStoryShareWeb.this.startActivity(intent);
        }

        @JavascriptInterface
        public void refreshDetailPage() {
            // Only sets a flag on LoveStoryUploadPageData; nothing is reloaded here.
            LoveStoryUploadPageData.setRefreshOnResume(true);
        }

        @JavascriptInterface
        public void toStoryAdd(String userId, String friendId, int type) {
            Intent intent = new Intent(BelvetiaLoveStoryShareWeb.this, LoveStoryUploadPage.class);
            String title;
            // Maps the story stage number to a fixed heading: 2 dating, 3 engaged, 4 married; 1
            // and any other value, such as 0 or 9, fall to "我们恋爱了".
            switch (type) {
                case 2:
                    title = "我们约会了";
                    break;
                case 3:
                    title = "我们订婚了";
                    break;
                case 4:
                    title = "我们结婚了";
                    break;
                default:
                    title = "我们恋爱了";
            }
            // The upload page gets its input through LoveStoryUploadPageData, not the intent,
            // which carries no extras; recycle() runs first, then the type, title and both ids are
            // stored, the ids converted from the script's strings with AppUtils.toLong.
            LoveStoryUploadPageData.recycle();
            LoveStoryUploadPageData.setType(type);
            LoveStoryUploadPageData.setTitle(title);
            LoveStoryUploadPageData.setUserId(AppUtils.toLong(userId));
            LoveStoryUploadPageData.setFriendId(AppUtils.toLong(friendId));
            AppUtils.startActivity(BelvetiaLoveStoryShareWeb.this, intent, true);
        }

        @JavascriptInterface
        public void jumpCustomerPage() {
            // No value from the script is passed on; AppUtil opens the customer page itself.
            AppUtil.startCustomerWeb();
        }


    }

}
