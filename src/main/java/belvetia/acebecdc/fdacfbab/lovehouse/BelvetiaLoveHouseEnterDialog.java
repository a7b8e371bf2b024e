/*
 * Shows a full-height, non-cancelable dialog that rises from the bottom and hosts a WebView. The
 * WebView loads a page whose base URL comes from cached JSON, with the current user id and the
 * chat partner id appended as query parameters. show() builds the dialog, then initWeb sets up
 * JavaScript, DOM storage and caching, registers the JsFace bridge and attaches both clients
 * before loading. The page drives the dialog through the bridge: it can close it, open a full
 * page, send a recharge track event or report click events. The dialog and the bridge share the
 * dialogHelper field, which is set to null at every dismissal.
 */
package belvetia.acebecdc.fdacfbab.lovehouse;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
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

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.youth.banner.util.LogUtils;

import belvetia.acebecdc.fdacfbab.R;
import belvetia.im.chat.chatpage.BelvetiaIMSendChatEvent;
import belvetia.im.chat.util.BelvetiaIMNAppUtil;
import belvetia.app.base.bean.BelvetiaMyJsFaceBase;
import belvetia.app.data.bean.HtmlInfo;
import belvetia.app.core.dialog.BelvetiaAlertDialogHelper;

import talnobex.belvetia.chat.app.loading.BelvetiaMyLoadViewManager;
import talnobex.belvetia.chat.app.utils.AppUtils;
import talnobex.com.zysj.mjy.data.CacheData;
import talnobex.belvetia.chat.app.utils.Constants;
import talnobex.belvetia.chat.app.utils.BelvetiaCacheData3;
import talnobex.belvetia.chat.app.utils.BelvetiaZyBaseAgent;

public class BelvetiaLoveHouseEnterDialog {
    /**
     * Holds the dialog now on screen, or null when none is open; JsFace reads it so that page
     * script can dismiss the dialog.
     */
    private BelvetiaAlertDialogHelper dialogHelper;

    public void show() {
        // Calling show() again dismisses the earlier dialog first, so only one dialog exists at a
        // time.
        if (dialogHelper != null) {
            dialogHelper.dismiss();
            dialogHelper = null;
        }

        dialogHelper = new BelvetiaAlertDialogHelper();
        dialogHelper.setFullHeight(true);
        dialogHelper.setCancelable(false);
        dialogHelper.setFromBottom(true);

        dialogHelper.show(R.layout.lljytcbl_love_house_enter_view, "", "", "", "");
        WebView webView = (WebView) dialogHelper.getView(R.id.loveHouseWebEnter);
        // A null WebView leaves the dialog on screen with nothing loaded.
        if (webView == null) {
            return;
        }
        initWeb(webView);
    }


    public void initWeb(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Cached resources are used even when stale, and the network is used only for those not in
        // the cache.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Page script reaches the JsFace methods through this name, for example
        // android.closePage().
        webView.addJavascriptInterface(new JsFace(), "android");

        // Both clients are attached before loadData runs, so the first load already passes through
        // them.
        setWebChromeClient(webView);
        setWebViewClient(webView);

        String htmlInfoData = BelvetiaCacheData3.INSTANCE.getHtmlInfoData();
        // With no cached info JSON, the dialog stays empty.
        if (!TextUtils.isEmpty(htmlInfoData)) {
            loadData(webView, htmlInfoData);
        }
    }

    private void loadData(WebView webView, String data) {
        String loveRoomUrl = null;
        try {
            // A parse failure or a missing field leaves loveRoomUrl null or empty.
            HtmlInfo htmlInfo = new Gson().fromJson(data, HtmlInfo.class);
             loveRoomUrl = htmlInfo.getLoveShackIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: base "room", user 7, partner 9 gives "room?userId=7&otherId=9". A null base
        // still yields a string here, starting with "null".
        String mUrl = loveRoomUrl + "?userId=" + AppUtils.getUserId() + "&otherId=" + Constants.chatPageUserId;
        Log.d("LoveHouse", "当前的爱情小屋链接：" + mUrl);
        // A transparent background lets the dialog's own layout show until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The test on loveRoomUrl is what stops the load when parsing failed or the field was
        // empty.
        if (mUrl == null || TextUtils.isEmpty(loveRoomUrl)) {
            return;
        }
        JSHookAop.loadUrl(webView, mUrl);
        webView.loadUrl(mUrl);
    }

    private void setWebViewClient(WebView webView) {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 带 android 桥的 WebView 只留所示页面的站点，其它站点交给外部浏览器
                String allowedHost = Uri.parse(String.valueOf(view.getUrl())).getHost();
                // Example: the page is on host "a" and a main-frame link points to host "b", so
                // the link is sent to an outside app and true keeps it out of the WebView.
                // Subframe requests and same-host links load normally. If view.getUrl() is null,
                // the parsed host is null, so every main-frame navigation goes outside.
                if (request.isForMainFrame() && (allowedHost == null || !allowedHost.equalsIgnoreCase(request.getUrl().getHost()))) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the URI, the failure is only logged, and true is
                        // still returned so the WebView does not navigate.
                        Log.e("LoveHouse", "no activity for " + request.getUrl());
                    }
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
                // Closes the loading overlay once the page has loaded.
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
                // Failed loads also close the overlay so that it does not stay up.
                BelvetiaMyLoadViewManager.close();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error instead of proceeding.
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
                // Reaching 100 also closes the overlay, so close may be called from both this
                // callback and onPageFinished.
                if (newProgress == 100) {
                    BelvetiaMyLoadViewManager.close();
                }
            }
        };

        webView.setWebChromeClient(webChromeClient);
    }


    public class JsFace extends BelvetiaMyJsFaceBase {

        @JavascriptInterface
        public void closePage() {
            LogUtils.d("关闭当前的页面啊啊啊啊啊");
            // The null check makes repeated calls harmless; only the first one dismisses.
            if (dialogHelper != null) {
                dialogHelper.dismiss();
                dialogHelper = null;
            }
        }

        @JavascriptInterface
        public void openPage(String url) {
            // The page's URL is passed unchanged as the "url" extra, and the dialog closes after
            // the new page starts.
            Intent intent = new Intent(BelvetiaZyBaseAgent.getActivity(), BelvetiaLoveHouseMainPageFdadadfb.class);
            intent.putExtra("url", url);
            AppUtils.startActivity(BelvetiaZyBaseAgent.getActivity(), intent, false);

            if (dialogHelper != null) {
                dialogHelper.dismiss();
                dialogHelper = null;
            }
        }


        @JavascriptInterface
        public void rechargePay() {
            BelvetiaIMSendChatEvent helper = BelvetiaIMNAppUtil.getChatHelper();
            if (helper != null) {
                // Sends track type 10 with this label; when no chat helper exists, nothing
                // happens.
                helper.sendTrack(10, "爱情小屋");
            }
        }

        /**
         * 数据埋点
         */
        @JavascriptInterface
        public void dotEventUmLove(int type) {
            // A sex value of 0 selects the FeMale event name, and any other value selects the Male
            // one; types outside 0 to 2 track nothing.
            switch (type) {
                case 0:
                    //表白
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        AppUtils.trackEvent("click_BiaoBai_InLovePage_FeMale");
                    } else {
                        AppUtils.trackEvent("click_BiaoBai_InLovePage_Male");
                    }
                    break;
                case 1:
                    //表白 同意
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        AppUtils.trackEvent("click_True_InbiaobaiPage_FeMale");
                    } else {
                        AppUtils.trackEvent("click_True_InbiaobaiPage_Male");
                    }
                    break;

                case 2:
                    //表白 不同意
                    if (CacheData.INSTANCE.getMSex() == 0) {
                        AppUtils.trackEvent("click_False_InbiaobaiPage_FeMale");
                    } else {
                        AppUtils.trackEvent("click_False_InbiaobaiPage_Male");
                    }
                    break;
            }
        }


    }
}
