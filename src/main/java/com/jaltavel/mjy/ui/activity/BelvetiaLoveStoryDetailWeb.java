/*
 * Hosts a love-story detail page in a WebView, with a pull-to-refresh header and two overlaid
 * title bars that cross-fade as the page scrolls. The page URL and title come from intent extras.
 * The web content can call back through a JavaScript bridge registered as "android" to open a
 * story list or the customer page. Both pull-to-refresh and a pending flag checked in onResume
 * lead to refreshData, which asks the loaded page to reload its list. Back navigation walks the
 * WebView history before closing the activity.
 */
package com.jaltavel.mjy.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.jaltavel.mjy.R;
import com.jaltavel.mjy.base.BasePage;

import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import belvetia.app.common.view.BelvetiaScrollHeaderView;

import talnobex.com.zysj.mjy.utils.AppUtil;
import talnobex.com.zysj.mjy.web.CommonWeb;
import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;

import me.jessyan.autosize.utils.LogUtils;

public class BelvetiaLoveStoryDetailWeb extends BasePage {

    private WebView webView;
    private TextView title1;
    private TextView title2;
    private View topViewTop1;
    private View topViewTop2;
    private ImageView backIcon1;
    private ImageView backIcon2;
    /**
     * Last clamped scroll offset, from 0 to 255, kept so that onResume can restore the fade of the
     * title bars.
     */
    private int currentAlpha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lljytcbl_layout_share_love_web);
        webView = findViewById(R.id.shareLoveStoryPageWeb);
        // This must run after setContentView and the webView lookup, because it installs the
        // bridge and both clients before loading the URL from the intent.
        initLoveStory(webView);
        String title = getIntent().getStringExtra("title");
        View backPress1 = findViewById(R.id.topView_back);
        View backPress2 = findViewById(R.id.topViewBack2);
        backPress1.setOnClickListener(view -> {
            backOut();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        backPress2.setOnClickListener(view -> {
            backOut();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        refresh();
        title1 = findViewById(R.id.title);
        topViewTop1 = findViewById(R.id.loveStoryTopView);
        backIcon1 = findViewById(R.id.topViewBack);
        // The first bar's background starts fully transparent until onResume calls
        // updateTopViewAlpha, which sets it to 255 minus the offset.
        topViewTop1.getBackground().setAlpha(0);
        title1.setText(title);
        title2 = findViewById(R.id.topViewTitle2);
        title2.setText(title);
        topViewTop2 = findViewById(R.id.loveStoryTopView2);
        backIcon2 = findViewById(R.id.topViewBackImg2);
        // The scroll offset, capped at 255, drives the fade between the two title bars
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Offsets above 255 are clamped so the value stays a valid alpha; for example, a
            // scroll of 400 gives 255, which makes the second bar fully opaque.
            if (scrollY > 255) {
                scrollY = 255;
            }
            // A negative offset returns early and leaves both bars as they were.
            if (scrollY < 0) {
                return;
            }
            currentAlpha = scrollY;
            updateTopViewAlpha(currentAlpha);
        });
    }

    /**
     * Shows only one of the two bars at a time and sets complementary alphas on each bar's icon,
     * background and title colour.
     */
    private void updateTopViewAlpha(int aInt) {
        // Above 6 the first bar is hidden: at offset 6 bar one still shows with alpha 249, and at
        // 7 bar two takes over with alpha 7.
        if (aInt > 6) {
            topViewTop1.setVisibility(View.GONE);
            topViewTop2.setVisibility(View.VISIBLE);
        } else {
            topViewTop1.setVisibility(View.VISIBLE);
            topViewTop2.setVisibility(View.GONE);
        }
        // Bar one fades out as bar two fades in; offset 100 gives bar one alpha 155 with a white
        // title and bar two alpha 100 with a dark grey title.
        backIcon1.setImageAlpha(255 - aInt);
        topViewTop1.getBackground().setAlpha(255 - aInt);
        title1.setTextColor(Color.argb(255 - aInt, 255, 255, 255));
        backIcon2.setImageAlpha(aInt);
        topViewTop2.getBackground().setAlpha(aInt);
        title2.setTextColor(Color.argb(aInt, 33, 33, 33));
    }

    private void refresh() {
        SmartRefreshLayout refreshLayout = findViewById(R.id.loveStoryHomeRefresh);
        refreshLayout.setRefreshHeader(new BelvetiaScrollHeaderView(this), -1, 150);
        refreshLayout.setOnRefreshListener(r -> {
            // Closes the header after a 1000 ms delay while refreshData asks the page to reload
            // its list.
            r.finishRefresh(1000);
            refreshData();
        });
        // Only pull-to-refresh is handled; no load-more listener is set.
        refreshLayout.setOnLoadMoreListener(null);
    }

    @Override
    public void onBackPressed() {
        backOut();
    }

    /**
     * Steps back through the WebView history first, so the activity finishes only when there is no
     * earlier page.
     */
    private void backOut() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public void initLoveStory(WebView webView) {
        CommonWeb.initSetting(webView);
        webView.addJavascriptInterface(new JsFace(), "android");
        setWebChromeClient(webView);
        setWebViewClient(webView);
        String webUrl = getIntent().getStringExtra("webUrl");
        // A missing or empty webUrl leaves the WebView blank, though the bridge and clients are
        // still installed.
        if (webUrl == null || TextUtils.isEmpty(webUrl)) {
            return;
        }
        JSHookAop.loadUrl(webView,webUrl);
        webView.loadUrl(webUrl);
    }

    private void setWebViewClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 带 android 桥的 WebView 只留所示页面的站点，其它站点交给外部浏览器
                if (BelvetiaLoveStoryHomeWeb.openOtherSiteOutside(BelvetiaLoveStoryDetailWeb.this, view, request)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shows the loading overlay at each page start; the finish, error, SSL-error and
                // full-progress callbacks each close it.
                BelvetiaMyLoadViewManager.show(BelvetiaLoveStoryDetailWeb.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = 0;
                String errorMsg = "";
                if (error != null) {
                    errorCode = error.getErrorCode();
                    if (error.getDescription() != null) {
                        errorMsg = error.getDescription().toString();
                    }
                }
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the load on any certificate error, and the overlay is then
                // closed.
                handler.cancel();
                int errorType = 0;
                String errorMsg = "";
                if (error != null) {
                    errorType = error.getPrimaryError();
                    errorMsg = error.toString();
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
                // Reaching 100 percent also closes the overlay, so close can run more than once
                // for one page.
                if (newProgress == 100) {
                    BelvetiaMyLoadViewManager.close();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved offset so the bars match the last scroll position when the activity
        // returns.
        updateTopViewAlpha(currentAlpha);
        if (LoveStoryUploadPageData.isRefreshOnResume()) {
            // The flag is cleared before refreshing, so each time it is set it triggers one
            // refresh.
            LoveStoryUploadPageData.setRefreshOnResume(false);
            refreshData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class JsFace extends BelvetiaMyJsFaceBase {
        @JavascriptInterface
        public void toStoryList(String url, String title) {
            // Opens the share page, passing the same "webUrl" and "title" extra keys that this
            // activity reads from its own intent.
            Intent intent = new Intent(BelvetiaLoveStoryDetailWeb.this, BelvetiaLoveStoryShareWeb.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpCustomerPage() {
            // Opens the customer page through AppUtil; nothing from the calling page is passed
            // along.
            AppUtil.startCustomerWeb();
        }
    }

    /**
     * Clears the back-from-share flag in BelvetiaLoveStoryEnterData, then asks the current page to
     * reload its list; if webView is null, only the flag is cleared.
     */
    public void refreshData() {
        BelvetiaLoveStoryEnterData.setBackFromShareWeb(false);

        WebView webView = this.webView;
        if (webView != null) {
            // The javascript: URL runs the page's own loadingList function in the current document
            // instead of navigating away.
            String js = "javascript:loadingList()";
            JSHookAop.loadUrl(webView,js);
            webView.loadUrl(js);
        }
    }


}
