/*
 * Shows one web page in a WebView under a title bar; the page URL and the bar title come from the
 * "webUrl" and "title" intent extras. The loading overlay from BelvetiaMyLoadViewManager is shown
 * each time a page starts, and closed when it finishes, fails, hits an SSL error or reaches 100%
 * progress. Back, from the bar or the system key, walks the WebView history before closing the
 * screen. Links are not checked here, so they load inside the same WebView.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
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

import talnobex.com.zysj.mjy.web.CommonWeb;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;

import me.jessyan.autosize.utils.LogUtils;

/**
 * 恋爱故事说明web页面
 */
public class BelvetiaLoveStoryExplainWeb extends BasePage {
    /**
     * Assigned in onCreate before initLoveStory; backOut reads it on every back press.
     */
    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_layout_share_love_web_2);
        // Must be set before initLoveStory and before any back press, since backOut calls straight
        // into it.
        webView = findViewById(R.id.shareLoveStoryPageWeb);
        initLoveStory(webView);
        Intent intent = getIntent();
        // A missing extra gives null, which the TextView shows as empty text.
        String title = intent.getStringExtra("title");
        TextView titleView = findViewById(R.id.topViewTitle);
        titleView.setText(title);
        View topViewBack = findViewById(R.id.topViewBack1);
        topViewBack.setOnClickListener(v ->{
            backOut();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } );
    }

    @Override
    public void onBackPressed() {
        backOut();
    }

    /**
     * While the WebView has history, back steps one page back, so only a back press on the first
     * page closes the screen.
     */
    private void backOut() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public void initLoveStory(WebView webView) {
        // Settings and both clients are set before any loadUrl, so the first load already reports
        // to them.
        CommonWeb.initSetting(webView);
        setWebChromeClient(webView);
        setWebViewClient(webView);
        Intent intent = getIntent();
        String url = intent.getStringExtra("webUrl");
        // Without a webUrl extra nothing loads and the screen stays blank.
        if (url != null) {
            JSHookAop.loadUrl(webView, url);
            webView.loadUrl(url);
        }

    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Answers the default false, so every link, on any host, loads inside this
                // WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on every page start, including pages reached through links, and each start
                // is paired with one of the close calls below.
                BelvetiaMyLoadViewManager.show(BelvetiaLoveStoryExplainWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    int errorCode = error.getErrorCode();
                    CharSequence description = error.getDescription();
                    if (description != null) {
                        String string = description.toString();
                    }
                }
                // This callback also fires for failing subresources, so the overlay can close
                // while the main page is still loading.
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load fail instead of going on with the bad certificate; the
                // overlay is closed here too, since the page will not finish normally.
                handler.cancel();
                if (error != null) {
                    int errorCode = error.getPrimaryError();
                    String errorStr = error.toString();
                }
                BelvetiaMyLoadViewManager.close();
            }
        });
    }

    private void setWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {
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
                // A second close point beside onPageFinished, so the overlay goes away as soon as
                // progress reads full.
                if (newProgress == 100) {
                    BelvetiaMyLoadViewManager.close();
                }
            }
        });
    }
}
